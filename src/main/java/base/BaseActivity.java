package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base Activity of the lock screens, the screen lock and most other screens. It is a plain
 * AppCompatActivity; the screens use only the Activity API through it.
 */
public class BaseActivity extends AppCompatActivity {
}
