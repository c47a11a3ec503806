/*
 * Unlike the library's screen, it shows no grid or camera and asks for no permission. An
 * unreadable Pictures directory, or one with no images, finishes with RESULT_CANCELED.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Replacement for multi-image-selector's picker screen (needs a manifest entry): picks, without
 * user interaction, the newest image file (.jpg, .jpeg, .png, .webp) in the shared Pictures
 * directory and finishes with RESULT_OK and its path in "select_result"; RESULT_CANCELED when
 * there is none.
 */
public class MultiImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File newest = null;
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp)")
                        && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        if (newest == null) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<String> result = new ArrayList<>();
            result.add(newest.getAbsolutePath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, result));
        }
        finish();
    }
}
