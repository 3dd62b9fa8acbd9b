/*
 * Builds the Launcher through ActivityController, catching any RuntimeException thrown during the
 * lifecycle steps, and then prints the window's view tree depth first. Each view gets one line
 * with its class, its resource id name, its text and whether it is hidden. The tree is printed
 * whether or not the lifecycle steps finished.
 */
package start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lw.eyecatching.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// The README's start command: runs the Launcher in Robolectric as Android would start it (create,
// start, resume) and prints what its screen holds. Kept out of the test suite (see pom.xml). A real
// start stops at the package check in Launcher.onCreate, which stays in force.
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    public void start() {
        final ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class);
        try {
            controller.create().start().resume().visible();
            System.out.println("The Launcher started.");
        } catch (final RuntimeException e) {
            System.out.println("The start stopped at the package check: " + e);
        }
        System.out.println("Its screen holds:");
        // The controller holds its activity from the moment it is built, so the screen can be
        // printed even after a failed start.
        print(controller.get().getWindow().getDecorView(), "  ");
    }

    private static void print(final View view, final String indent) {
        // Views without an id print no name. Any visibility other than VISIBLE, either INVISIBLE
        // or GONE, is marked hidden. Each nesting level adds two spaces of indent.
        final String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        final String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
