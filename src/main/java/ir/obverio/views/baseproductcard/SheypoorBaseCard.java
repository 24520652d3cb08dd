/*
 * Card showing one listing: image, name, price, location and date, with a click that opens the
 * listing's more-info URL. The constructor inflates the layout and binds the view fields.
 * setBaseProduct then fills them and stores the URL that the click listener reads later.
 */
package ir.obverio.views.baseproductcard;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.e.a.t;
import com.e.a.x;

import ir.obverio.R;
import ir.obverio.models.SheypoorBaseProduct;
import ir.obverio.utils.Utils;

public class SheypoorBaseCard extends CardView {
    @Bind(R.id.image)
    ImageView imageView;

    @Bind(R.id.persianName)
    TextView name;

    @Bind(R.id.price)
    TextView price;

    @Bind(R.id.location)
    TextView location;

    @Bind(R.id.date)
    TextView date;

    String moreInfoUrl;

    public SheypoorBaseCard(Context context) {
        this(context, null);
    }

    private SheypoorBaseCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private SheypoorBaseCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before ButterKnife.bind, since binding looks up the inflated child
        // views.
        inflate(getContext(), R.layout.sheypoor_card, this);
        ButterKnife.bind(this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.beforeOpenUrl();
                Utils.openUrl(getContext(), moreInfoUrl);
            }
        });


        setCardElevation(Utils.dpToPx(1.0F));
    }

    public void setBaseProduct(SheypoorBaseProduct baseProduct) {

//LOAD IMAGE ===================================================================================

        if (Utils.canLoadInto(imageView)) {
            x requestCreator;
            requestCreator = t.a(getContext())
                    .a(baseProduct.getImage_url());
            requestCreator.c = true;
            requestCreator
                    .b(R.drawable.ic_error_placeholder)
                    .a(imageView, null);
        }


//SET NAME =====================================================================================

        final String name = baseProduct.getPersian_name();
        this.name.setText(name);


//SET PRICE ====================================================================================

        final int price = baseProduct.getPrice();
        // A price of 0 selects a fixed label instead of a number; any other value, e.g. 25000, is
        // formatted by Utils.formatPrice and followed by a fixed suffix.
        this.price.setText(price == 0 ?
                "\u0642\u06cc\u0645\u062a \u062a\u0648\u0627\u0641\u0642\u06cc" :
                Utils.formatPrice(price) + " \u062a\u0648\u0645\u0627\u0646");

        location.setText(baseProduct.getLocation_name());

        // date_added is null for a product rebuilt from a Parcel, since the Parcel constructor
        // does not set it.
        date.setText(Utils.DateText.toText(baseProduct.getDate_added()));


//SET onCLICK ===================================================================================
        moreInfoUrl = baseProduct.getMore_info_url();
    }
}
