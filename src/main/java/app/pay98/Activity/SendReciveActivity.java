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
public class SendReciveActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_recive);
        ((TextView) findViewById(R.id.txt_backactionBar_title)).setText(R.string.main_send_receive);
        findViewById(R.id.back_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MyWalletActivity.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }
}
