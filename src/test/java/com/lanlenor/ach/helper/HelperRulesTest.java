/*
 * Checks the helper rules: which email and password strings pass validation, and how a base64 file
 * that is saved and opened can be read back by its path. The password cases fix the accepted
 * length at 8 to 32 characters, with at least one uppercase letter, one lowercase letter and one
 * digit.
 */
package com.lanlenor.ach.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.lanlenor.ach.AppTestBase;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class HelperRulesTest extends AppTestBase {

    @Test
    public void emailAndPasswordRulesAndFileRoundTrip() throws Exception {
        assertTrue(IsEmailOrPasswordValid.isEmailValid("jane.doe@example.com"));
        assertFalse(IsEmailOrPasswordValid.isEmailValid("jane.doe@"));
        assertFalse(IsEmailOrPasswordValid.isEmailValid("jane doe@example.com"));

        // Eight characters with all three kinds of character, the shortest length that passes.
        assertTrue(IsEmailOrPasswordValid.isPasswordValid("Secret12"));
        // Three plus 29 gives 32 characters, the longest length that passes; the case below adds
        // one more.
        assertTrue(IsEmailOrPasswordValid.isPasswordValid("Ab1" + "x".repeat(29)));
        assertFalse(IsEmailOrPasswordValid.isPasswordValid("Secre12"));             // 7 characters
        assertFalse(IsEmailOrPasswordValid.isPasswordValid("Ab1" + "x".repeat(30))); // 33 characters
        assertFalse(IsEmailOrPasswordValid.isPasswordValid("secret12"));            // no uppercase
        assertFalse(IsEmailOrPasswordValid.isPasswordValid("SECRET12"));            // no lowercase
        assertFalse(IsEmailOrPasswordValid.isPasswordValid("SecretAb"));            // no digit

        // A real activity is needed because openFile starts the viewer through it and writes under
        // its external files directory.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        byte[] content = "statement body".getBytes(StandardCharsets.UTF_8);
        GetFilePath.openFile(Base64.encodeToString(content, Base64.DEFAULT), "Report.pdf", "Statement Reports", activity);

        // openFile must have started exactly this viewer intent; a null here would fail the test
        // on the next line.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());

        // The opened content Uri is read back as a picked file would be.
        String path = GetFilePath.getPath(activity, opened.getData());
        assertTrue(path.endsWith("/Report.pdf"));
        assertArrayEquals(content, FileUtils.readFileToByteArray(new File(path)));

        // The written file sits under the Download external files directory, inside the folder
        // given to openFile.
        File written = new File(activity.getExternalFilesDir("Download"), "Statement Reports/Report.pdf");
        // A plain file Uri resolves straight to that same path.
        assertEquals(written.getPath(), GetFilePath.getPath(activity, Uri.fromFile(written)));
    }
}
