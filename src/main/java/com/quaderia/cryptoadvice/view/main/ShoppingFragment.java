/*
 * Lists shop courses in three tiers, tracks which upper tiers have a live subscription, and starts
 * in-app purchases whose results are reported to the server. onViewCreated binds the views,
 * requests the shop data and connects the billing client. onShopLoaded fills the tiers and then
 * requests subscriptions. onSubscriptionLoaded sets per-tier flags that onQuad checks before
 * calling startPurchase. startPurchase stores the product id and price that the purchase callback
 * later sends to the presenter with the transaction, and that reply triggers a fresh shop request.
 */
package com.quaderia.cryptoadvice.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import androidx.navigation.Navigation;

import api.response.OtpResponse;
import api.response.ShopResponse;
import api.response.SubscriptionResponse;
import app.callbacks.ProfileCallback;
import app.callbacks.QuadStringCallback;
import app.ui.callback.ShoppingView;
import app.ui.listener.ShoppingPurchaseListener;
import app.ui.adapter.CourseAdapter;
import app.ui.adapter.ShoppingAdapter;
import app.ui.adapter.AdvanceShoppingAdapter;
import app.ui.presenter.PurchasePresenter;
import app.ui.text.AppUtils;
import app.client.core.session.AppSession;
import i.b.a.a.a;
import i.b.a.a.d_2;
import i.b.a.a.e_2;
import i.b.a.a.f;
import i.b.a.a.g_2;
import i.b.a.a.h_2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the presenter's view, as the billing listener (g_2) and as the callback target handed to
 * the course adapters, so all results come back to this one instance.
 */
public class ShoppingFragment extends Fragment implements  ShoppingView, g_2, QuadStringCallback , ProfileCallback {

    public RecyclerView beginnerRecycler, advanceRecycler, intermediateRecycler;
    public ArrayList<ShopResponse.BeginnerItem> beginnerItems;
    public ArrayList<ShopResponse.AdvanceItem> advanceItems;
    public ArrayList<ShopResponse.IntermediateItem> intermediateItems;


    public ConstraintLayout beginnerLayout, advanceLayout, intermediateLayout;
    public TextView advanceLabel, intermediateLabel, beginnerLabel;

    /**
     * Assigned in onViewCreated and used by startPurchase to launch a purchase flow; it stays null
     * if the host was not available when the view was created.
     */
    public a billingClient;
    /**
     * Filled only by onProductDetailsResponse. startPurchase searches it and does nothing while it
     * is null or empty.
     */
    public List<h_2> productDetails;
    /**
     * Written by startPurchase before the flow starts and read back in the purchase callback. A
     * purchase reported before any startPurchase call would send nulls for both.
     */
    public String productId, price;
    public NavController navController;

    /**
     * Receives this fragment when it is built, so its request methods can be called as soon as the
     * fragment exists.
     */
    public PurchasePresenter presenter= new PurchasePresenter(this);


    /**
     * Set to true by onSubscriptionLoaded when a matching subscription has not expired. Nothing
     * here sets them back to false, and onQuad refuses purchases in the matching tier while they
     * are false.
     */
    public boolean advancePurchased, intermediatePurchased;

    public ActivityMain activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast means the host must be ActivityMain. Setup is skipped entirely when the
        // fragment is detached and getActivity returns null.
        activity=(ActivityMain) getActivity();
        if(activity!=null) {
            ((TextView)activity.findViewById(R.id.dashboard_tv_title)).setText(getString(R.string.title_shop));


            // Kept for onProfileResult, which navigates from the shop to the video view.
            navController = Navigation.findNavController(view);

            beginnerLayout = view.findViewById(R.id.cl_beginner_formation);
            intermediateLayout = view.findViewById(R.id.cl_intermediate_formation);
            advanceLayout = view.findViewById(R.id.cl_advance_formation);

            advanceLabel = view.findViewById(R.id.tv_advance_formation_label);
            intermediateLabel = view.findViewById(R.id.tv_intermediate_formation_label);
            beginnerLabel = view.findViewById(R.id.tv_beginner_formation_label);

            // Each tier gets its own vertical LinearLayoutManager, because a layout manager cannot
            // be shared between RecyclerViews.
            beginnerRecycler = view.findViewById(R.id.beginnerShoppingRecyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            beginnerRecycler.setLayoutManager(layoutManager);

            intermediateRecycler = view.findViewById(R.id.intermediateShoppingRecyclerView);
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity);
            layoutManager1.setOrientation(RecyclerView.VERTICAL);
            intermediateRecycler.setLayoutManager(layoutManager1);

            advanceRecycler = view.findViewById(R.id.advanceShoppingRecyclerView);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
            layoutManager2.setOrientation(RecyclerView.VERTICAL);
            advanceRecycler.setLayoutManager(layoutManager2);




            // Must run before getToken and getUserId are read just below.
            AppSession.init(activity);

            // Without a network the shop request is skipped and only a dialog is shown. The
            // billing client below is still set up either way.
            if(AppUtils.dialogs.isNetworkAvailable(activity))
                presenter.fetchDetails(AppSession.getToken(),AppSession.getUserId());
            else
                AppUtils.dialogs.show(requireActivity(), getString(R.string.app_name), getString(R.string.no_internet), true);
            // set up the billing client with this fragment as its listener and connect it
            a.a_2 builder = a.a(activity);
            builder.a = true;
            // This fragment is passed in as the g_2 implementation, so purchase results reach the
            // a(e_2, List<f>) override below.
            builder.c = this;
            billingClient =builder.a();

            // Wraps this fragment in the listener handed to the client when it connects.
            billingClient.a(new ShoppingPurchaseListener(this));



        }

    }



    @Override
    public void a(e_2 billingResult, List<f> list) {


        // Only results whose code field a equals 0 and that carry a list are handled. Anything
        // else is ignored without a message.
        if (billingResult.a == 0 && list != null) {
            for (f purchase : list) {
                // Only purchases for which b() returns 1 are sent to the server. For each one, a
                // server request is built with the id and price that startPurchase stored.
                if (purchase.b() == 1) {
                    // Reformats the value from c() into the same yyyy-MM-dd HH:mm:ss pattern used
                    // elsewhere in this class.
                    String transactionDate=AppUtils.dialogs.formatDate(purchase.c(),"yyyy-MM-dd HH:mm:ss");

                    // send the purchase details to the server
                    HashMap<String,String> params=new HashMap<>();
                    params.put("user_id",AppSession.getUserId());
                    params.put("productid",productId);
                    // The product type is a fixed label, whichever tier the product came from.
                    params.put("productType","golden formation");
                    params.put("transactionid",purchase.a());
                    params.put("transactiondate",transactionDate);
                    params.put("price",price);

                    // The reply arrives in onPurchaseLoaded.
                    presenter.fetchWithParams(AppSession.getToken(),params);


                }
            }
        }
    }

    /**
     * Keeps the list only when the code field is 0 and the list is non-null. A failed response
     * leaves any earlier list in place.
     */
    public void onProductDetailsResponse(e_2 billingResult, List productDetailsList) {

        if(billingResult.a==0 && productDetailsList!=null){
            productDetails= productDetailsList;
        }
    }

    @Override
    public void onProfileResult(boolean online, String strName, String url, String rank, String id, String levelId) {
        // Sets a session-wide flag before navigating. sub_chapter_id is sent as an empty string,
        // so the video screen gets only the chapter and level.
        AppSession.contentType=1;
        Bundle bundle =new Bundle();
        bundle.putString("chapter_id",id);
        bundle.putString("level_id",levelId);
        bundle.putString("sub_chapter_id", "");
        navController.navigate(R.id.action_navigation_shop_to_fragmentVideoView,bundle,null);
    }

    @Override
    public void onShopLoaded(ShopResponse response) {
        // A missing body leaves all three tiers untouched, and the subscription request below is
        // not made.
        if(response==null || response.getData()==null)
            return;


        // An empty or missing tier hides both its header layout and its list. Otherwise the tier
        // label is taken from the first item's level title.
        if(response.getData().getBeginnerShopList()==null || response.getData().getBeginnerShopList().size()==0){
            beginnerLayout.setVisibility(View.GONE);
            beginnerRecycler.setVisibility(View.GONE);
        }
        else {
            beginnerItems= response.getData().getBeginnerShopList();
            beginnerRecycler.setAdapter(new CourseAdapter(response,beginnerItems,this,this));
            beginnerLabel.setText(beginnerItems.get(0).getLevelTitle());
        }



        if(response.getData().getAdvanceShopList()==null || response.getData().getAdvanceShopList().size()==0){
            advanceLayout.setVisibility(View.GONE);
            advanceRecycler.setVisibility(View.GONE);
        }
        else {
            advanceItems=response.getData().getAdvanceShopList();
            advanceRecycler.setAdapter(new AdvanceShoppingAdapter(response,advanceItems,this,this));
            advanceLabel.setText(advanceItems.get(0).getLevelTitle());
        }



        if(response.getData().getIntermediateShopList()==null || response.getData().getIntermediateShopList().size()==0){
            intermediateLayout.setVisibility(View.GONE);
            intermediateRecycler.setVisibility(View.GONE);
        }
        else {
            intermediateItems=response.getData().getIntermediateShopList();
            intermediateRecycler.setAdapter(new ShoppingAdapter(response,intermediateItems,this,this));
            intermediateLabel.setText(intermediateItems.get(0).getLevelTitle());
        }

        // Sent only after the tier lists are stored, because onSubscriptionLoaded matches
        // subscriptions against the first item of each list and skips tiers still null.
        presenter.fetchWithCredentials(AppSession.getToken(),AppSession.getUserId());

    }



    @Override
    public void onSubscriptionLoaded(SubscriptionResponse response) {


        // Anything other than status "true" with at least one entry leaves both purchase flags
        // unchanged.
        if(response==null || !response.status.equals("true") || response.data==null || response.data.size()==0)
            return;

        for(SubscriptionResponse.Subscription cc: response.data){
            // A subscription belongs to a tier when its product_id equals that tier's first item
            // level id. The intermediate tier is checked first, so an id matching both tiers sets
            // only intermediatePurchased.
            if(intermediateItems!=null && cc.product_id.equals(intermediateItems.get(0).getLevelId())){
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                DateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Calendar calendar = Calendar.getInstance();
                Date currentDate;

                try {
                    // Formatting the current time and parsing it back drops milliseconds, so both
                    // dates compare at whole-second precision.
                    currentDate = simpleDateFormat.parse(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()));
                    // compareTo >= 0 keeps the subscription active up to and including its expiry
                    // second. An unparseable expiryDate is caught below and leaves the flag false.
                    if(simpleDateFormat1.parse(cc.expiryDate).compareTo(currentDate)>=0)
                        intermediatePurchased=true;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(advanceItems!=null && cc.product_id.equals(advanceItems.get(0).getLevelId())){
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                DateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Calendar calendar = Calendar.getInstance();
                Date currentDate;

                try {
                    currentDate = simpleDateFormat.parse(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()));
                    if(simpleDateFormat1.parse(cc.expiryDate).compareTo(currentDate)>=0)
                         advancePurchased=true;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    @Override
    public void onPurchaseLoaded(OtpResponse response) {

        // Shows the server message, then repeats the initial shop request so the tiers can be
        // rebuilt.
        Toast.makeText(activity,response.message,Toast.LENGTH_SHORT).show();
        presenter.fetchDetails(AppSession.getToken(),AppSession.getUserId());
    }

    @Override
    public void showMessage(String msg) {
            // The remaining view callbacks forward to the host activity stored in onViewCreated.
            activity.showMessage(msg);
    }

    @Override
    public void onQuad(String productId, String price, String productTitle,String levelId) {

        // Intermediate and advance levels may start a purchase only when their flag is set. Any
        // other level, such as a beginner course, goes straight to startPurchase. For example,
        // tapping an advance level while advancePurchased is false falls through to the dialog
        // below.
        if(intermediateItems!=null && levelId.equals(intermediateItems.get(0).getLevelId()) ) {
            if (intermediatePurchased) {
                startPurchase(productId, price, productTitle);
                return;
            }
        }
        else if(advanceItems!=null && levelId.equals(advanceItems.get(0).getLevelId()) ) {
            if (advancePurchased) {
                startPurchase(productId, price, productTitle);
                return;
            }
        }
        else {
            startPurchase(productId, price, productTitle);
            return;
        }

        // Reached only when a matching tier's flag is false.
        AppUtils.dialogs.show(activity, activity.getString(R.string.app_name),activity.getResources().getString(R.string.buy_this_subscription),false);

    }

    @Override
    public void onError(Throwable t) {
        activity.showError(t);
    }

    @Override
    public void setLoading(boolean state) {
        activity.showProgress(state);
    }

    /**
     * Finds the product entry whose a() equals the value AppSession.getProducts() maps
     * productTitle to. Params are built from that entry and launched on the activity. No match, or
     * an empty list, leaves no visible result, though productId and price are still overwritten.
     */
    public final void startPurchase(String productId, String price, String productTitle){
        this.productId=productId;
        this.price=price;
        if(productDetails!=null && productDetails.size()!=0){

            for(h_2 productDetails1:productDetails) {
                if(productDetails1.a().equals(AppSession.getProducts().get(productTitle)))
                {
                    d_2.a builder = d_2.b();
                    builder.a(productDetails1);

                    //start purchase flow
                    d_2 billingFlowParams = builder.a();


                    billingClient.a(activity,billingFlowParams);
                }
            }
        }

    }

}
