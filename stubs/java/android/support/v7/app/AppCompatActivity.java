package android.support.v7.app;

/**
 * Stand-in for the support library's AppCompatActivity, which no registry here serves as a jar.
 * The app's screens use only what android.app.Activity already gives them.
 */
public class AppCompatActivity extends android.app.Activity {
}
