/*
 * Fills the detail screen's list from QueryResult items, choosing for each item by its view type
 * one of four cards: a generic summary, a titled text section, a banner ad, or a horizontal strip
 * of brands. onCreateViewHolder and onBindViewHolder switch on the same numbers 1 to 4. The brand
 * strip turns a database cursor into UserRecord rows for a nested MedicineAdapter, whose clicks
 * open DetailActivity for the chosen brand. Ad cards share the outer RecyclerView given to the
 * constructor, hooking its scroll events while attached and loading a banner each time scrolling
 * stops.
 */
package com.quatetec.mdirectory.adapter2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quatetec.mdirectory.DetailActivity;
import com.quatetec.mdirectory.adapter.medicine.MedicineAdapter;
import com.quatetec.mdirectory.model.profile.QueryResult;
import com.quatetec.mdirectory.user.model.UserRecord;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mdirectory.secapps.com.mdirectory.R;

/**
 * Detail screen list that mixes four card kinds. Each QueryResult's view type picks the kind.
 */
public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.BaseViewHolder> {

    /**
     * Must not be null, since getItemCount calls size() on it directly.
     */
    List<QueryResult> items;
    Context context;
    /**
     * The outer list; used here only to add and remove ad cards' scroll listeners.
     * RecyclerViewHolder has its own field of the same name that hides this one inside that class.
     */
    RecyclerView recyclerView;

    public DetailAdapter(Context context, List<QueryResult> items, RecyclerView recyclerView) {
        this.items = items;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    private void bindGenericItem(GenericViewHolder holder, QueryResult item){
        holder.setName(item.getGenericName());
        holder.setType(item.getForm());
        holder.setPackSize(item.getPackSize());
        // The price is shown with " TK" appended, so "12.50" becomes "12.50 TK".
        holder.setUnitPrice(item.getPrice()+" TK");
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position){
        // The item's view type must be 1 to 4, the only types
        // onCreateViewHolder builds.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        QueryResult item;
        // getItemViewType on the holder is the type it was created for, so each case can cast to
        // the matching holder class.
        switch (holder.getItemViewType()) {
            case 1:
                GenericViewHolder genericViewHolder = (GenericViewHolder) holder;
                // the generic card always shows the first item
                item = items.get(0);
                // An inactive first item leaves the card showing whatever text it had, either from
                // the layout or from an earlier binding of a recycled holder.
                if (item.isActive())
                    bindGenericItem(genericViewHolder, item);
                break;
            case 2:
                LevelViewHolder levelViewHolder = (LevelViewHolder) holder;
                item = items.get(position);
                // A level card is filled only when its item is inactive, the reverse of the
                // generic card's test; an active item keeps the holder's previous text.
                if (!item.isActive()) {
                    levelViewHolder.setLevelTitle(item.getTitle());
                    levelViewHolder.setLevelDetail(item.getDescription());
                }
                break;
            case 3:
                // Nothing to bind for an ad card; its banner is loaded by the scroll listener
                // instead.
                break;
            case 4:
                RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
                // Each bind re-reads the item's cursor and gives the inner list a fresh adapter.
                recyclerViewHolder.loadBrands(items.get(position).getCursor());
                break;
            default:
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 1:
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.detail_card_view_first, parent, false);
                return new GenericViewHolder(view);
            case 2:
                View levelView = LayoutInflater.from(context)
                        .inflate(R.layout.detail_cardview_generic, parent, false);
                return new LevelViewHolder(levelView);
            case 3:
                View nativeAdView = LayoutInflater.from(context)
                        .inflate(R.layout.list_item_native_ad, parent, false);
                return new AdViewHolder(nativeAdView);
            case 4:
                View hView = LayoutInflater.from(context)
                        .inflate(R.layout.row_horizontal_genericsame, parent, false);
                return new RecyclerViewHolder(hView);
            default:
                // Any type outside 1 to 4 yields no holder, which is why getItemViewType must stay
                // within that range.
                return null;
        }
    }

    // An ad card listens to the outer list's scrolling only while it is attached.
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // Only ad holders carry a scroll listener, so other card kinds are skipped.
        if (holder instanceof AdViewHolder)
            recyclerView.addOnScrollListener(((AdViewHolder) holder).scrollListener);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        // Pairs with the add on attach, so a card that leaves the screen stops reacting to
        // scrolling and stops loading ads.
        if (holder instanceof AdViewHolder)
            recyclerView.removeOnScrollListener(((AdViewHolder) holder).scrollListener);
    }

    /**
     * Shared supertype that lets one adapter return all four holder kinds.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder{

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Banner card. Every new instance sets the ad request configuration, initializes MobileAds and
     * has its own scroll listener for the outer list.
     */
    public class AdViewHolder extends BaseViewHolder{
        private final AdView adView;
        /**
         * Package access so the adapter's attach and detach callbacks can register and unregister
         * it.
         */
        final RecyclerView.OnScrollListener scrollListener;

        public AdViewHolder(View itemView) {
            super(itemView);
            adView = (AdView) itemView.findViewById(R.id.adView);
            // Sets the process-wide ad request configuration before MobileAds is initialized with
            // this adapter's context.
            MobileAds.setRequestConfiguration(
                    new RequestConfiguration.Builder()
                            .setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_ID"))
                            .build());
            // The completion callback is empty, so nothing waits for initialization before the
            // first load.
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // Only logs, under tag "AndroidBash", when the banner closes, loads or opens; other ad
            // events use AdListener's defaults.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.i("AndroidBash", "onAdClosed");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.i("AndroidBash", "onAdLoaded");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.i("AndroidBash", "onAdOpened");
                }
            });

            //Scroll listener to listen the scrolling events
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // The newState passed in belongs to the outer list, since this listener is
                    // only ever added there.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            System.out.println("Scrolling now");
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            System.out.println("Scroll Settling");
                            break;
                        // Every time the outer list comes to rest, a new AdRequest is built and
                        // loaded, so a visible banner is requested again after each scroll.
                        case RecyclerView.SCROLL_STATE_IDLE:
                            //Loading the banner Ad to banner container
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                            break;
                    }
                }
            };
        }
    }

    /**
     * Holds the four text views of the first card; bindGenericItem fills them through the setters.
     */
    public class GenericViewHolder extends BaseViewHolder{
        TextView nameView;
        TextView typeView;
        TextView packSizeView;
        TextView unitPriceView;
        public GenericViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_generic_name);
            packSizeView = (TextView) itemView.findViewById(R.id.tv_pack_size);
            unitPriceView = (TextView) itemView.findViewById(R.id.tv_unit_price);
            typeView = (TextView) itemView.findViewById(R.id.tv_medicine_type);
        }

        public void setName(String name) {
            this.nameView.setText(name);
        }

        public void setPackSize(String packSize){
            this.packSizeView.setText(packSize);
        }

        public void setUnitPrice(String unitPrice){
            this.unitPriceView.setText(unitPrice);
        }

        public void setType(String type) {
            this.typeView.setText(type);
        }
    }

    public class RecyclerViewHolder extends BaseViewHolder{
        RecyclerView recyclerView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycle_horizontal_view);
            // One span laid out horizontally gives a single sideways-scrolling row of brand cards.
            StaggeredGridLayoutManager horizontal = new StaggeredGridLayoutManager(1,
                    StaggeredGridLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(horizontal);
        }

        /**
         * Reads columns by index 0 to 10 in a fixed order, so the cursor must have at least eleven
         * columns in exactly that order. moveToFirst rewinds it, which lets repeated binds read it
         * again from the start. An empty cursor is after-last at once, so the loop adds nothing
         * and the strip gets an empty adapter.
         */
        public void loadBrands (Cursor brandsCursor){
            /*
             * Check if brands are available
             */
            if (brandsCursor != null) {

                // Final so the click listener can index into it; positions match because the
                // MedicineAdapter shows this same list.
                final ArrayList<UserRecord> brands = new ArrayList<>();
                brandsCursor.moveToFirst();
                while (!brandsCursor.isAfterLast()) {
                    UserRecord brand = new UserRecord();
                    brand.setBrandId(brandsCursor.getString(0));
                    brand.setGenericId(brandsCursor.getString(1));
                    brand.setCompanyId(brandsCursor.getString(2));
                    brand.setBrandName(brandsCursor.getString(3));
                    brand.setGenericName(brandsCursor.getString(4));
                    brand.setForm(brandsCursor.getString(5));
                    brand.setStrength(brandsCursor.getString(6));
                    brand.setPrice(brandsCursor.getString(7));
                    brand.setPackSize(brandsCursor.getString(8));
                    brand.setIndication(brandsCursor.getString(9));
                    brand.setCompanyName(brandsCursor.getString(10));
                    brands.add(brand);
                    brandsCursor.moveToNext();
                }

                final MedicineAdapter medicineAdapter = new MedicineAdapter(brands);
                // Without stable ids, the inner list tracks rows only by position.
                medicineAdapter.setHasStableIds(false);
                medicineAdapter.setOnItemClickListener(new MedicineAdapter.MedicineClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.d("brand_id", brands.get(position).getBrandId()+" Brand id");

                        Intent intent = new Intent(context, DetailActivity.class);
                        // The string id is parsed to an int, so an id that is null or not a whole
                        // number throws NumberFormatException and no screen opens.
                        intent.putExtra("brand_id", Integer.parseInt(brands.get(position).getBrandId()));
                        intent.putExtra("comes_from", true);
                        // CLEAR_TOP removes any activities above an existing DetailActivity in the
                        // task. NEW_TASK is required when the stored context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        Log.d("brand_id", brands.get(position).getBrandId()+" Brand id");
                    }
                });

                recyclerView.setAdapter(medicineAdapter);
            }
        }
    }

    /**
     * Holds the title and body text views of a text-section card, filled only when its item is
     * inactive.
     */
    public class LevelViewHolder extends BaseViewHolder{
        TextView levelTitleView;
        TextView levelDetailView;

        public LevelViewHolder(View itemView) {
            super(itemView);
            levelTitleView = (TextView) itemView.findViewById(R.id.tv_level_title);
            levelDetailView = (TextView) itemView.findViewById(R.id.tv_level_detail);
        }

        public void setLevelDetail(String levelDetail) {
            this.levelDetailView.setText(levelDetail);
        }

        public void setLevelTitle(String levelTitle) {
            this.levelTitleView.setText(levelTitle);
        }
    }
}
