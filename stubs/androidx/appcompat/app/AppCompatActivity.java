// Stand-in: androidx is not served here; hands on to the support library's class.
package androidx.appcompat.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
