/*
 * Shows the user's notifications as a paged list, fetching one page at a time with the stored
 * login token. The first reply creates the adapter and attaches it to the RecyclerView. After
 * that, the adapter's load-more callback asks fetchPage for the next page, and each later reply is
 * appended to items. currentPage and targetPage change only on a successful reply, and together
 * they decide whether another request is sent.
 */
package app.pay98.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.pay98.Adapter.NotificationAdapter;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Data.NotificationItem;
import app.pay98.Internet.ApiClient;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Model.NotifListModel;
import app.pay98.R;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Callback;
import retrofit2.Response;

public class NotificationListActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    NotificationAdapter adapter;
    List<NotificationItem> items = new ArrayList<>();
    /**
     * currentPage is the last page bound and targetPage is the page count reported by the server.
     * Starting at 0 and 1 lets the first fetch through.
     */
    int currentPage = 0;
    int targetPage = 1;
    ImageView backImage;
    TextView titleView;
    ConnectionChecker networkHelper = new ConnectionChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);

        initViews();

    }

    private void initViews() {
        titleView = findViewById(R.id.txt_backactionBar_title);
        titleView.setText("اعلانات");
        backImage = findViewById(R.id.back_img);
        backImage.setOnClickListener(this);

        recyclerView = findViewById(R.id.NotifRecycle);

        fetchPage(1);
    }

    /**
     * The page argument only records progress and selects first-page setup; the page requested is
     * always currentPage + 1. Example: the first call sees 0 < 1 and asks for page 1. A reply
     * reporting 3 pages sets currentPage to 1 and targetPage to 3. Loads then continue to page 3,
     * after which 3 < 3 fails and further calls do nothing.
     */
    final void fetchPage(final int page) {

        if (currentPage < targetPage) {

            if (networkHelper.isConnected(this))
            {
                IntroApiInterface apiInterface = ApiClient.getClient().create(IntroApiInterface.class);
                Map<String, String> params = new HashMap<>();
                params.put("token", this.getBaseContext().getSharedPreferences("LoginData", MODE_PRIVATE).getString("token", "null"));
                params.put("page", String.valueOf(this.currentPage + 1));
                apiInterface.GetNotifList(params).enqueue(new Callback<NotifListModel>(){

                    @Override
                    public void onResponse(retrofit2.Call<NotifListModel> call, Response<NotifListModel> response) {
                        try {
                            // A missing body or data throws before the counters change, so the
                            // next load-more asks for the same page again.
                            List<NotifListModel.Result> results = response.body().getData().getResult();
                            currentPage = page;
                            targetPage = response.body().getData().getPagination().getPagesCount();
                            bindNotifications(results, page);
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }

                    }

                    @Override
                    public void onFailure(retrofit2.Call<NotifListModel> call, Throwable t) {
                        // A failed request leaves both counters unchanged, so the page can be
                        // requested again.
                        Toast.makeText(NotificationListActivity.this,getResources().getString(R.string.check_connection),Toast.LENGTH_LONG).show();
                    }
                });
            }else{
                Toast.makeText(this,getResources().getString(R.string.check_connection),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Converts each result into a NotificationItem and appends it to items. Page 1 builds the
     * adapter and attaches it; later pages only report the new range. Example: 10 items already
     * shown and 10 more arriving gives an insert at position 10 with a count of 10.
     */
    final void bindNotifications(final List<NotifListModel.Result> results, int page) {
        try {
            int initialSize = items.size();
            NotificationItem[] notifs = new NotificationItem[results.size()];
            for (int i = 0; i < results.size(); i++) {

                notifs[i] = new NotificationItem();
                notifs[i].setTitle(results.get(i).getTitle());
                notifs[i].setContent(results.get(i).getContent());
                notifs[i].setImage(results.get(i).getImage());
                notifs[i].setUrl(results.get(i).getUrl());
                items.add(notifs[i]);
            }

            if (page == 1) {
                adapter = new NotificationAdapter(items);
                adapter.setOnLoadMoreListener(new NotificationAdapter.LoadMoreItemsListener() {
                    @Override
                    public void onLoadMore() {
                        fetchPage(currentPage + 1);
                    }
                });
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(NotificationListActivity.this));
                // The layout manager is set only on the first page. Later pages reuse the same
                // adapter and RecyclerView setup.
                recyclerView.setHasFixedSize(true);
            } else {
                adapter.notifyItemRangeInserted(initialSize, items.size() - initialSize);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                Intent intent = new Intent(this, ParentActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ParentActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        finish();
    }
}
