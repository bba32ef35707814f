/*
 * Finds the launcher activity declared for this app's package, starts it through create, start and
 * resume, then prints its label and the class of each view under the content view, indented two
 * more spaces per level.
 */
package org.cocos2dx.guoshudadao;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the game as a launcher does, with Robolectric as the host: mvn -q test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives null when no launcher activity matches, and this line then throws
        // a NullPointerException.
        ActivityInfo info = packageManager.resolveActivity(intent, 0).activityInfo;
        // The launch intent is passed on so the activity sees it; asSubclass throws if the named
        // class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                .create().start().resume().get();
        System.out.println(info.loadLabel(packageManager));
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getName());
        // Walks depth first, visiting children in index order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
