/*
 * Lists the user's invoices page by page in a RecyclerView backed by the orders list and an
 * OrderAdapter. onCreate registers the instance in AppConstants.factorListActivity, initialises
 * Crashlytics, binds the views, builds the adapter and requests page 1 with source 1; the
 * swipe-to-refresh listener is attached afterwards. Responses go to FactorListCallback together
 * with the source value. populateOrders turns the parallel field arrays into OrderModel rows,
 * appending for source 1 and replacing the list for source 2.
 */
package app.pay98.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay98.AppConstants;
import app.pay98.Adapter.OrderAdapter;
import app.pay98.Class.ConnectionChecker;
import app.pay98.Dialog.ErrorDialog;
import app.pay98.Dialog.LoadingDialog;
import app.pay98.Internet.IntroApiInterface;
import app.pay98.Internet.ApiClient;
import app.pay98.Model.OrderModel;
import app.pay98.R;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FactorListActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageView backImage;
    private RecyclerView recyclerView;
    private List<OrderModel> orders;
    private OrderAdapter adapter;

    /**
     * Parallel arrays read by populateOrders at the same index i; each must hold at least size
     * entries for the call that reads them.
     */
    String[] orderTypes, orderDates, orderStatuses, orderValues, orderIds, orderCanReview, ticketRefs;
    TextView emptyListText;
    LoadingDialog loadingDialog;
    ErrorDialog errorDialog;
    /**
     * When false, loadOrders sends the request without opening the loading dialog.
     */
    boolean loadingEnabled=true;
    SwipeRefreshLayout swipeRefreshLayout;
    ConnectionChecker dialogHelper = new ConnectionChecker();

    //region Init Functions
    private void setupRecycler() {
        // Creates a new OrderAdapter over the shared orders list each time it is called.
        // populateOrders calls it again for source 2, which rebinds the view to a fresh adapter
        // with a new OrderClickListener.
        try {
            adapter = new OrderAdapter(orders, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OrderClickListener(this));
        } catch (Exception se) {

            Crashlytics.logException(se);
            showErrorDialog(this);

        }
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.back_img);
        titleText = (TextView) findViewById(R.id.txt_backactionBar_title);
        recyclerView = (RecyclerView) findViewById(R.id.recy_order);
        emptyListText = (TextView) findViewById(R.id.tv_Empty_list);
        orders = new ArrayList<>();
        backImage.setOnClickListener(this);
        titleText.setText("سفارش ها");
        // Records this screen in the shared AppConstants.activeSection value.
        AppConstants.activeSection=2;
    }
    private void initialize(){
        final Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)           // Enables Crashlytics debugger
                .build();
        Fabric.with(fabric);
        initViews();
        setupRecycler();
        // setupRecycler must run before this, because a source 1 result is announced through
        // notifyItemRangeInserted on the adapter it creates.
        loadOrders(1,1);
    }
    //endregion

    //region Load Functions
    public void showLoading() {
        try {
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(false);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests one page of the invoice list. source is not sent to the server; it travels only
     * with FactorListCallback.
     */
    public void loadOrders(int page,int source) {

        try {
            if (dialogHelper.isNetworkAvailable(this)) {
                if(loadingEnabled)
                    showLoading();
                SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("LoginData", getBaseContext().MODE_PRIVATE);
                // A missing token is sent as the string "null".
                String token = sharedPreferences.getString("token", "null");
                Map<String, String> params = new HashMap<>();
                params.put("action", "invoice-list");
                params.put("token", token);
                params.put("page", String.valueOf(page));
                final IntroApiInterface apiService =
                        ApiClient.getClient().create(IntroApiInterface.class);
                apiService.GetFactorList(params,"android-" + String.valueOf(130)).enqueue(new FactorListCallback(this,source));
            } else {
                Snackbar.make((LinearLayout) findViewById(R.id.frm_fact_list), "لطفا اتصال اینترنت خود را چک کنید!", Snackbar.LENGTH_LONG).show();
            }


        } catch (Exception se) {

            Crashlytics.logException(se);
            showErrorDialog(this);

        }
    }

    //endregion


    //region Dialogs
    public void showErrorDialog(Context ctx) {
        // Shows the generic error dialog only for a non-null ctx that is not finishing;
        // ListErrorDismissListener reacts when it is dismissed.
        try {
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                errorDialog = new ErrorDialog(ctx, "متاسفانه برنامه با مشکل مواجه شده است،لطفا برنامه را ببندید و مجددا اجرا نمایید.", null, null);
                errorDialog.setCancelable(false);
                WindowManager.LayoutParams lp = errorDialog.getWindow().getAttributes();
                lp.windowAnimations = R.style.PauseDialogAnimation;
                errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                errorDialog.setOnDismissListener(new ListErrorDismissListener(this, ctx));
                errorDialog.show();
            }
        } catch (Exception e) {
        }
    }
    //endregion

    //region Methods
    public void populateOrders(int size,int source) {
        // Source 2 clears orders first, so index is 0; the rows are rebuilt and handed to a new
        // adapter. Source 1 keeps the existing rows and appends, e.g. with 10 rows loaded and size
        // 5, index is 10 and notifyItemRangeInserted(10, 5) is called. Any other source still adds
        // the rows but notifies the adapter of nothing.
        try {

            if (source == 2) {
                orders.clear();
            }
            int index = orders.size();
            for (int i = 0; i < size; i++) {
                OrderModel order = new OrderModel();
                order.setOrder_type(orderTypes[i]);
                order.setOrder_sabt(orderDates[i]);
                order.setOrder_status(orderStatuses[i]);
                order.setOrder_value(orderValues[i]);
                order.setOrder_id(orderIds[i]);
                order.setOrder_can_review(orderCanReview[i]);
                order.setTicketRef(ticketRefs[i]);
                orders.add(order);
            }
            if (source == 1) {
                adapter.notifyItemRangeInserted(index,orders.size()-index);

            } else if (source == 2){
                setupRecycler();
            }

        } catch (
                Exception se) {
            Crashlytics.logException(se);
            showErrorDialog(this);

        }
    }
    //endregion

    //region Overrides
    @Override
    public void onBackPressed() {
        // Starts ParentActivity with a slide transition and finishes, the same as the back image
        // in onClick.
        super.onBackPressed();
        Intent intent = new Intent(this, ParentActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                Intent intent = new Intent(this, ParentActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factor_list);
        // Registered before initialize, which sends the first page request.
        AppConstants.factorListActivity = this;
        initialize();
        // Bound here rather than in initViews; RefreshListener receives this activity.
        swipeRefreshLayout =
                (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this instance, so a newer list
        // screen keeps its registration.
        if (AppConstants.factorListActivity == this)
            AppConstants.factorListActivity = null;
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.cancel();
        if (errorDialog != null && errorDialog.isShowing())
            errorDialog.dismiss();
        if (dialogHelper.messageDialog != null && dialogHelper.messageDialog.isShowing())
            dialogHelper.messageDialog.dismiss();
        if (dialogHelper.confirmDialog != null && dialogHelper.confirmDialog.isShowing())
            dialogHelper.confirmDialog.dismiss();
        if (dialogHelper.alertDialog != null && dialogHelper.alertDialog.isShowing())
            dialogHelper.alertDialog.dismiss();
    }
    //endregion
}
