/*
 * Shows a shop's contact details: phone, address, and the enamad expiry date and level. A progress
 * spinner covers them until ShopRatingFragment's shop request fills these fields and the shop
 * field directly and swaps the spinner out. Three buttons act on the shown text. One opens the
 * dialer with the phone number, and two copy the phone number or the address to the clipboard and
 * show a short confirming toast.
 */
package ir.obverio.Fragments.shops;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rey.material.widget.ProgressView;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.models.Shop;

public class ShopInfoFragment extends BaseFragment
{
    @BindView(R.id.shopPhoneNumber)
    TextView shopPhoneNumber;
    @BindView(R.id.shopAddress)
    TextView shopAddress;
    @BindView(R.id.enamadExpireDate)
    TextView enamadExpireDate;
    @BindView(R.id.enamadLevel)
    TextView enamadLevel;
    @BindView(R.id.infoLL)
    LinearLayout shopInfoLL;
    @BindView(R.id.loading)
    ProgressView loading;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_shop_contact_info, container, false);
        ButterKnife.bind(this, view);
        shopInfoLL.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        return view;
    }

    public static ShopInfoFragment newInstance()
    {
        Bundle args = new Bundle();
        ShopInfoFragment shopInfoFragment = new ShopInfoFragment();
        shopInfoFragment.setArguments(args);
        return shopInfoFragment;
    }

    /**
     * Set from outside along with the text views; nothing in this class reads it.
     */
    Shop shop;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());
    }

    @OnClick(R.id.callButton)
    public void phoneCall()
    {
        // ACTION_DIAL only opens the dialer with the number filled in and leaves placing the call
        // to the user, so no call permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is encoded so characters such as spaces or # survive inside the tel: URI.
        intent.setData(Uri.parse("tel:" + Uri.encode(shopPhoneNumber.getText().toString())));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.copyButton)
    public void phoneCopy()
    {
        // Copies whatever text the view shows at click time.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(shopPhoneNumber.getText());
        Toast.makeText(getContext(), "شماره تلفن کپی شد.", Toast.LENGTH_SHORT).show();
   }

    @OnClick(R.id.copyAddrButton)
    public void addrCopy()
    {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(shopAddress.getText());
        Toast.makeText(getContext(), "آدرس کپی شد.", Toast.LENGTH_SHORT).show();
    }

}
