package com.lanlenor.ach.helper;

import android.util.Patterns;

import java.util.regex.Pattern;

public class IsEmailOrPasswordValid {
    /**
     * 8-32 characters with at least one lowercase letter, one uppercase letter and one digit, as
     * the registration and reset password messages state.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d).{8,32}$");

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isPasswordValid(String password) {
        return PASSWORD.matcher(password).matches();
    }
}
