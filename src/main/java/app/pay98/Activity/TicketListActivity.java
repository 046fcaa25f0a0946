/*
 * Shows the user's support tickets in a RecyclerView, loading them page by page from the server.
 * loadTickets sends the saved login token and a page number and hands the reply to a
 * TicketListCallback together with the page flag. showTickets turns each result into a TicketItem,
 * rebuilding the adapter when the flag is 1 and appending with a range notification otherwise. The
 * activity registers itself in AppConstants.ticketListActivity while alive, and its buttons lead
 * to NewTicketActivity or ParentActivity.
 */
package app.pay98.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import app.pay98.Adapter.TicketAdapter;
import app.pay98.AppConstants;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Item.TicketItem;
import app.pay98.Model.TicketListModel;
import app.pay98.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketListActivity extends AppCompatActivity implements View.OnClickListener {


    TextView txt_backactionBar_title;
    ImageView back;
    FloatingActionButton btn_new;
    RecyclerView ticketRecycle;
    LoadingDialog loadingDialog;
    TextView tv_ticket;
    TextView tv_Answered;
    TextView tv_Pending;
    TextView tv_Solved;
    TicketAdapter mAdapter;
    List<TicketItem> tickets;
    ConnectionChecker networkHelper = new ConnectionChecker();

    /**
     * mCurrentPage is passed as the flag for the first load, while the request's page number is
     * derived from loaded_page.
     */
    int mCurrentPage = 1;
    int loaded_page = 0;

    /**
     * A loadedPages of 1 means a fresh list: old items are cleared and a new adapter, item
     * listener and layout manager are installed. Any other value appends, e.g. with 10 held and 5
     * received, lastIndex is 10 and notifyItemRangeInserted(10, 5) runs. Exceptions, such as a
     * null list or no adapter yet on a later page, are only logged.
     */
    final void showTickets(List<TicketListModel.Result> listTickets, int loadedPages) {
        try {

            int lastIndex = 0;
            if (loadedPages == 1) {
                tickets.clear();
                } else {
                lastIndex = tickets.size();
            }
            TicketItem[] ticketItems;
            // The array holds each new item only while its fields are copied; the list is what the
            // adapter is given.
            ticketItems= new TicketItem[listTickets.size()];
            for (int i = 0; i < listTickets.size(); i++) {

                ticketItems[i]=new TicketItem();
                ticketItems[i].setSubject(listTickets.get(i).getSubject());
                ticketItems[i].setRef(listTickets.get(i).getRef());
                ticketItems[i].setStatus(listTickets.get(i).getStatus());
                ticketItems[i].setLastupdate(listTickets.get(i).getLastupdate());
                ticketItems[i].setCreateDatetime(listTickets.get(i).getCreateDatetime());
                ticketItems[i].setSeen(listTickets.get(i).getSeen());
                tickets.add(ticketItems[i]);
                }

            if (loadedPages == 1) {
                // Rebuilt on each first-page load, replacing the previous adapter and its click
                // listener.
                mAdapter = new TicketAdapter(tickets);
                mAdapter.setOnItemClickListener(new TicketItemClickListener(this));
                ticketRecycle.setAdapter(mAdapter);
                ticketRecycle.setLayoutManager(new LinearLayoutManager(this));
                ticketRecycle.setHasFixedSize(true);
            } else
                 mAdapter.notifyItemRangeInserted(lastIndex, tickets.size() - lastIndex);


        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }


    private void initView() {
        ticketRecycle = (RecyclerView) findViewById(R.id.TicketRecycle);
        tv_Answered = (TextView) findViewById(R.id.tv_Answered);
        tv_ticket = (TextView) findViewById(R.id.tv_ticket);
        tv_Pending= (TextView) findViewById(R.id.tv_Pending);
        tv_Solved = (TextView) findViewById(R.id.tv_Solved);
        btn_new=(FloatingActionButton) findViewById(R.id.btn_new);
        btn_new.setOnClickListener(this);
        back= (ImageView) findViewById(R.id.back_img);
        back.setOnClickListener(this);
        txt_backactionBar_title = (TextView) findViewById(R.id.txt_backactionBar_title);
        txt_backactionBar_title.setText("تیکت");


        // The list must exist before loadTickets runs, since showTickets adds to it.
        tickets = new ArrayList<>();

        loadTickets(mCurrentPage);
        // Published only after the first load is queued; onDestroy clears it.
        AppConstants.ticketListActivity = this;



    }

    public void showLoadingDialog( ) {
        try {
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(TicketListActivity.this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        } catch (Exception ex) {
        }
    }


    /**
     * The request's page is loaded_page + 1, e.g. "1" while loaded_page is 0; the loadedPages
     * argument does not change it and is only passed on to the callback. Without a connection only
     * a toast is shown.
     */
    public void loadTickets(final int loadedPages) {
        try {
            if (networkHelper.isConnected(TicketListActivity.this)) {
                // Each call replaces loadingDialog with a new dialog shown before the request.
                showLoadingDialog();
                IntroApiInterface apiService = ApiClient.getClient().create(IntroApiInterface.class);

                final Map<String, String> mMap = new HashMap<>();
                // When no token is saved, the string "null" is sent as the token.
                mMap.put("token", getBaseContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("token", "null"));
                mMap.put("page", String.valueOf(loaded_page+1));
                apiService.GetTicketList(mMap).enqueue(new TicketListCallback(TicketListActivity.this,loadedPages));

            } else {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.check_connection), Toast.LENGTH_LONG).show();

            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }

    }

    /**
     * Back goes to ParentActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(TicketListActivity.this, ParentActivity.class));
        finish();
    }

    /**
     * Both buttons start another screen and finish this one.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        switch (id) {
            case R.id.btn_new:
                intent = new Intent(TicketListActivity.this, NewTicketActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.back_img:
                intent = new Intent(TicketListActivity.this, ParentActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished list is not kept in the static field.
        if (AppConstants.ticketListActivity == this) AppConstants.ticketListActivity = null;
    }
}
