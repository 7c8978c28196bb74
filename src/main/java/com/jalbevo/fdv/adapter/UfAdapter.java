/*
 * Declares UfAdapter as an empty class with no members.
 */
package com.jalbevo.fdv.adapter;

public class UfAdapter {
}
