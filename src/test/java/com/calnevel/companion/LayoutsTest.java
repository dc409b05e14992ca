/*
 * Inflates every layout file in the source resource folder, once in the dark theme and once in the
 * light theme, and fails with the layout's name if any inflation returns null.
 */
package com.calnevel.companion;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LayoutsTest extends AppTest {

    @Test
    public void everyLayoutInflatesInBothThemes() {
        // The path is relative to the working directory, so the test must run from the module
        // root.
        File[] layouts = new File("src/main/res/layout").listFiles();
        assertTrue(layouts.length > 0);
        for (int theme : new int[]{R.style.AppThemeDark, R.style.AppThemeLight}) {
            ContextThemeWrapper themed = new ContextThemeWrapper(context, theme);
            for (File layout : layouts) {
                String name = layout.getName().replace(".xml", "");
                // The file name without .xml is looked up as a layout resource in the app's
                // package.
                int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
                // Inflating against a themed FrameLayout parent without attaching gives layout
                // params and theme attributes a parent to resolve against.
                assertNotNull(name, LayoutInflater.from(themed).inflate(id, new FrameLayout(themed), false));
            }
        }
    }
}
