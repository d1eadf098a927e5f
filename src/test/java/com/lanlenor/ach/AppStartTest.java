/*
 * Checks that a plain launch of Splash, after its delay, opens a Login screen whose
 * forgot-password link is showing.
 */
package com.lanlenor.ach;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class AppStartTest extends AppTestBase {
    @Test
    public void splashOpensLoginAfterItsDelay() {
        splash(new Intent(Intent.ACTION_MAIN));
        LoginActivity login = next();
        assertTrue(login.findViewById(R.id.tvForgotPassword).isShown());
    }
}
