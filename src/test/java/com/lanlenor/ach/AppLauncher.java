package com.lanlenor.ach;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/**
 * The README's start command: launches the manifest's launcher activity against the backend
 * stand-in, follows the screens it opens, and prints the one it reaches. Not part of the test run.
 */
public class AppLauncher extends AppTestBase {
    @Test
    public void run() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = splash(launch);
        System.out.println("Started " + screen.getClass().getName());
        screen = next();
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println(texts(screen));
    }
}
