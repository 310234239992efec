/*
 * Lists a buyer's orders as rows and opens the order screen when a row is tapped. Each row shows
 * the total cost, first product image, a single state label, the seller's name and the order date
 * split into month, day and year. Each bind starts a Firestore read of the seller's user document.
 * The row's name view carries the bound order as its tag, so a late reply can tell whether the row
 * still belongs to it. The order list is held as passed in and read on every bind.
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
import com.renvoto.gomlaexpress.app.Activities.Buyer.BuyerOrderActivity;
import com.renvoto.gomlaexpress.app.App.AppConfig;
import com.renvoto.gomlaexpress.app.Models.Order;
import com.renvoto.gomlaexpress.app.R;
import com.renvoto.gomlaexpress.app.Utils.ImageViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BuyerOrdersAdapter extends RecyclerView.Adapter<BuyerOrdersAdapter.OrderHolder> {
    private Context context;
    private ArrayList<Order> ordersArrayList;
    private FirebaseFirestore firestore;
    private AppConfig appConfig;

    public BuyerOrdersAdapter(Context context, ArrayList<Order> ordersArrayList, AppConfig appConfig, FirebaseFirestore firestore) {
        this.context = context;
        this.ordersArrayList = ordersArrayList;
        this.appConfig = appConfig;
        this.firestore = firestore;

    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Inflates with the adapter's own context rather than the parent's; attachToRoot is false
        // because RecyclerView attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {


        Order order = ordersArrayList.get(position);

        // Cost, a space, then the localized currency string: a cost of 150 shows as "150 "
        // followed by that string.
        holder.orderTotalCost.setText(order.getCost() + " " + context.getString(R.string.egp));

        // Uses the first image of the order's product; an empty image list throws here.
        ImageViewUtils.fitImage(context, holder.orderProductImage, order.getProduct().getProductImages().get(0));

        // Every branch sets all three labels because rows are recycled and may still show the
        // label of the order bound before. Only "pending" and "on_progress" have their own
        // branches; any other state value, unknown ones included, shows the delivered label.
        if (order.getState().equals("pending")) {
            holder.orderStatePending.setVisibility(View.VISIBLE);
            holder.orderStateOnProgress.setVisibility(View.GONE);
            holder.orderStateDelivered.setVisibility(View.GONE);
        } else if (order.getState().equals("on_progress")) {
            holder.orderStatePending.setVisibility(View.GONE);
            holder.orderStateOnProgress.setVisibility(View.VISIBLE);
            holder.orderStateDelivered.setVisibility(View.GONE);


        } else {
            holder.orderStatePending.setVisibility(View.GONE);
            holder.orderStateOnProgress.setVisibility(View.GONE);
            holder.orderStateDelivered.setVisibility(View.VISIBLE);


        }

        // The seller name arrives asynchronously from users/{sellerId}. It is set only while the
        // row still shows this order; if that document does not exist, the name stays empty.
        holder.orderName.setText("");
        holder.orderName.setTag(order);
        firestore.collection("users").document(order.getSellerId()).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // The tag test uses ==, so a reply is also dropped if the row was rebound to a
                // different Order object, even one describing the same order.
                if (documentSnapshot.exists() && holder.orderName.getTag() == order) {
                    holder.orderName.setText(documentSnapshot.get("username").toString());
                }
            }
        });


        Date date = order.getDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // The month name is formatted with an Arabic locale, while day and year use the device's
        // default locale. The "d" pattern prints the fifth day as "5", not "05".
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", new Locale("ar"));
        holder.orderDateMonth.setText(monthFormat.format(calendar.getTime()));
        SimpleDateFormat dayFormat = new SimpleDateFormat("d");
        holder.orderDateDay.setText(dayFormat.format(calendar.getTime()));
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        holder.orderDateYear.setText(yearFormat.format(calendar.getTime()));

        // The lambda captures this bind's order, so a recycled row opens whichever order it was
        // last bound to.
        holder.itemView.setOnClickListener(view -> goToOrderActivity(order));
    }

    @Override
    public int getItemCount() {
        return ordersArrayList.size();
    }


    /**
     * Its fields stay null until ButterKnife.bind runs in the constructor.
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

        OrderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


    /**
     * The order travels to BuyerOrderActivity as a Serializable extra under the key "order_obj".
     */
    private void goToOrderActivity(Order order) {
        Intent i = new Intent(context, BuyerOrderActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("order_obj", order);

        i.putExtras(b);
        context.startActivity(i);
    }

}
