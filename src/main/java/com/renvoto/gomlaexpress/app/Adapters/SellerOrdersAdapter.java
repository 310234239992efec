/*
 * Lists orders as RecyclerView rows. Each row shows the order's cost, its product's first image,
 * one state label, the buyer's username and the order date split into month, day and year. The
 * username comes from a Firestore read of users/{buyerId} that runs on every bind, and a row tag
 * keeps a late reply from landing on a reused row. Tapping a row opens SellerOrderActivity with
 * the order attached.
 */
package com.renvoto.gomlaexpress.app.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvoto.gomlaexpress.app.Activities.Seller.SellerOrderActivity;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Order;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SellerOrdersAdapter extends RecyclerView.Adapter<SellerOrdersAdapter.OrderHolder> {
    private Context context;
    /**
     * Held by reference, so the rows reflect whatever this list contains when they are bound.
     */
    private ArrayList<Order> ordersArrayList;
    private AppConfig appConfig;
    private FirebaseFirestore firestore;

    public SellerOrdersAdapter(Context context, ArrayList<Order> ordersArrayList, AppConfig appConfig, FirebaseFirestore firestore) {
        this.context = context;
        this.ordersArrayList = ordersArrayList;
        this.appConfig = appConfig;
        this.firestore = firestore;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_order,parent,false);
        return new OrderHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        Order order = ordersArrayList.get(position);
        // The cost is followed by a space and the egp string resource.
        holder.orderTotalCost.setText(order.getCost() + " " + context.getString(R.string.egp));
        // Shows only the first image of the order's product, so that product needs at least one
        // image.
        ImageViewUtils.fitImage(context,holder.orderProductImage,order.getProduct().getProductImages().get(0));
        // Exactly one of the three labels stays visible. "pending" and "on_progress" have their
        // own labels, and any other state, including an unknown one, shows the delivered label.
        if(order.getState().equals("pending")){
            holder.orderStatePending.setVisibility(View.VISIBLE);
            holder.orderStateOnProgress.setVisibility(View.GONE);
            holder.orderStateDelivered.setVisibility(View.GONE);
        } else if (order.getState().equals("on_progress")){
            holder.orderStatePending.setVisibility(View.GONE);
            holder.orderStateOnProgress.setVisibility(View.VISIBLE);
            holder.orderStateDelivered.setVisibility(View.GONE);
        } else {
            holder.orderStatePending.setVisibility(View.GONE);
            holder.orderStateOnProgress.setVisibility(View.GONE);
            holder.orderStateDelivered.setVisibility(View.VISIBLE);
        }

        // The buyer's name is fetched from users/{buyerId} on every bind. It is set only if the
        // document exists and the row still shows this order, so a missing user leaves it empty.
        holder.orderName.setText("");
        // Tagging the row with this order lets the callback tell whether the row has since been
        // rebound to another order.
        holder.orderName.setTag(order);
        firestore.collection("users").document(order.getBuyerId()).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if(documentSnapshot.exists() && holder.orderName.getTag() == order){
                            // Uses the username field of the buyer's user document.
                            holder.orderName.setText(documentSnapshot.get("username").toString());
                        }
                    }
                });


        Date date = order.getDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The month name uses the Arabic locale, while the day and year use the default locale.
        // The day has no leading zero, so the 5th shows "5", and the year has four digits. All
        // three use the default time zone.
        holder.orderDateMonth.setText(new SimpleDateFormat("MMM",new Locale("ar")).format(calendar.getTime()));
        holder.orderDateDay.setText(new SimpleDateFormat("d").format(calendar.getTime()));
        holder.orderDateYear.setText(new SimpleDateFormat("yyyy").format(calendar.getTime()));

        // The listener is reattached on every bind, so a recycled row opens the order it currently
        // shows.
        holder.itemView.setOnClickListener(v ->
            goToOrderActivity(order)
        );
    }

    @Override
    public int getItemCount() {
        return ordersArrayList.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor and are overwritten on each
     * bind.
     */
    class OrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_seller_order_date_month)
        TextView orderDateMonth;
        @BindView(R.id.item_seller_order_date_day)
        TextView orderDateDay;
        @BindView(R.id.item_seller_order_date_year)
        TextView orderDateYear;
        @BindView(R.id.item_seller_order_product_image)
        ImageView orderProductImage;
        @BindView(R.id.item_seller_order_name)
        TextView orderName;
        @BindView(R.id.item_seller_order_total_cost)
        TextView orderTotalCost;
        @BindView(R.id.item_seller_order_status_delivered)
        TextView orderStateDelivered;
        @BindView(R.id.item_seller_order_status_on_progress)
        TextView orderStateOnProgress;
        @BindView(R.id.item_seller_order_status_pending)
        TextView orderStatePending;

        OrderHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Opens the order screen with the whole Order under the key "order_obj". putSerializable
     * requires Order to be Serializable.
     */
    private void goToOrderActivity(Order order) {
        Intent intent = new Intent(context, SellerOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_obj",order);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
