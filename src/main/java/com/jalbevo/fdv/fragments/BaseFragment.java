/*
 * Empty subclass giving the app's fragments a local base type over the library's BaseFragment.
 */
package com.jalbevo.fdv.fragments;

public class BaseFragment extends livroandroid.lib.fragment.BaseFragment{
}
