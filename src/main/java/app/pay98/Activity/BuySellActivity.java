/*
 * Activity that shows only the back-bar layout with the title from title(). Its back navigation
 * always starts MyWalletActivity and then finishes this screen.
 */
package app.pay98.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import app.pay98.R;

/**
 * Opened from MyWalletActivity's button, which it replaces: its title, and back (the bar's arrow
 * or the key) returns to MyWalletActivity.
 */
public class BuySellActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view and back button are looked up in back_bar, so that layout must contain
        // txt_backactionBar_title and back_img.
        setContentView(R.layout.back_bar);
        ((TextView) findViewById(R.id.txt_backactionBar_title)).setText(title());
        findViewById(R.id.back_img).setOnClickListener(this);
    }

    /** The title in the bar. */
    int title() {
        // Package-private and not final, so a subclass can put another string resource in the bar.
        return R.string.main_buy_sell;
    }

    @Override
    public void onClick(View v) {
        // The arrow reuses onBackPressed, so both back routes take the same path.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A new MyWalletActivity is started rather than returning to an earlier entry. The
        // slide-in-left and slide-out-right pair replaces the default transition before finish.
        startActivity(new Intent(this, MyWalletActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }
}
