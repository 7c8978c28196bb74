/*
 * Formats the current date, or the date and time, with a new SimpleDateFormat on each call, and
 * turns text into a lowercase hexadecimal MD5 digest of its UTF-8 bytes; the methods share no
 * state.
 */
package com.jalbevo.fdv.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    // Data atual no formato dd/MM/yyyy
    public String dataAtual() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
    }

    // Data e hora atuais, usadas em nomes de arquivo
    public String dataHora() {
        // The date and time are written only as digits and one underscore, with no slashes or
        // colons, and the string sorts in time order.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    }

    // Hash MD5 do texto em hexadecimal minúsculo
    public String md5(String texto) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null texto throws NullPointerException here, before any digest is made.
            byte[] hash = md.digest(texto.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // %02x prints a byte's unsigned value, so -1 gives ff and 10 gives 0a; the 16-byte
                // MD5 digest always yields 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java platforms must support both MD5 and UTF-8, so both checked exceptions are
            // rethrown unchecked instead of being declared.
            throw new RuntimeException(e);
        }
    }
}
