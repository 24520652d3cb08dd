/*
 * Fills ProfileFragmentNew's five view fields and wires eighteen clickable views to its methods,
 * all in the constructor. unbind undoes both and may be called only once. The view_ fields exist
 * only so unbind can find the views again and remove their listeners, since each anonymous
 * listener holds the fragment.
 */
package ir.obverio.Fragments.profile;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

/** Binds the views and click handlers of ProfileFragmentNew from its root view. */
public class ProfileFragmentNew_ViewBinding implements Unbinder {
  /**
   * Null after unbind. unbind checks it to refuse a second call.
   */
  private ProfileFragmentNew target;

  /**
   * The same view as target.loginLL, kept separately because it carries the click listener.
   */
  private View view_loginLL;

  private View view_loggedInLL;
  /**
   * The same view as target.logout, found by id logoutTV.
   */
  private View view_logoutTV;
  private View view_likes;
  private View view_notifications;
  private View view_history;
  private View view_sett;
  private View view_obverioShops;
  private View view_contact;
  private View view_addShop;
  private View view_customerPhoneNumber;
  private View view_aboutObverio;
  private View view_complaints;
  private View view_safeShooping;
  private View view_obverioTerms;
  private View view_privacyPolicy;
  private View view_userComments;
  private View view_safeShoppingGuide;

  /**
   * source must be the inflated fragment layout. Every required lookup throws if its id is missing
   * or the view has another type, and the quoted string names the field or method in that error.
   */
  public ProfileFragmentNew_ViewBinding(final ProfileFragmentNew target, View source) {
    this.target = target;

    target.loginLL = Utils.findRequiredViewAsType(source, R.id.loginLL, "field 'loginLL'", LinearLayout.class);
    target.loggedInLL = Utils.findRequiredViewAsType(source, R.id.loggedInLL, "field 'loggedInLL'", LinearLayout.class);
    // The field loginButton is bound to the id loginButon, as the layout names it.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButon, "field 'loginButton'", Button.class);
    target.getPhoneNumber = Utils.findRequiredViewAsType(source, R.id.getPhoneNumber, "field 'getPhoneNumber'", Button.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logoutTV, "field 'logout'", TextView.class);
    // The login panel is both a field and a click target: tapping it calls showAuthDialog.
    view_loginLL = Utils.findRequiredView(source, R.id.loginLL, "method 'showAuthDialog'");
    // ButterKnife's debouncing listener drops further clicks until a re-enable, posted after the
    // first click, has run. That flag is shared by all these listeners, so two quick taps on
    // different rows open only one screen.
    view_loginLL.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAuthDialog();
      }
    });
    view_loggedInLL = source.findViewById(R.id.loggedInLL);
    // Tapping the logged-in panel calls userInfo.
    view_loggedInLL.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfo();
      }
    });
    // The logout text is found twice: once above as a TextView field, and once here as the click
    // target that calls logout.
    view_logoutTV = Utils.findRequiredView(source, R.id.logoutTV, "method 'logout'");
    view_logoutTV.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    // From here on, each row calls the fragment method quoted in its lookup. Where the id and
    // method names differ: likes calls favorits, notifications calls notifs, sett calls setting,
    // obverioShops calls shops, and safeShooping calls safeShopping.
    view_likes = Utils.findRequiredView(source, R.id.likes, "method 'favorits'");
    view_likes.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorits();
      }
    });
    view_notifications = Utils.findRequiredView(source, R.id.notifications, "method 'notifs'");
    view_notifications.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notifs();
      }
    });
    view_history = Utils.findRequiredView(source, R.id.history, "method 'history'");
    view_history.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
    view_sett = Utils.findRequiredView(source, R.id.sett, "method 'setting'");
    view_sett.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view_obverioShops = Utils.findRequiredView(source, R.id.obverioShops, "method 'shops'");
    view_obverioShops.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shops();
      }
    });
    view_contact = Utils.findRequiredView(source, R.id.contact, "method 'contact'");
    view_contact.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contact();
      }
    });
    view_addShop = Utils.findRequiredView(source, R.id.addShop, "method 'addShop'");
    view_addShop.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addShop();
      }
    });
    view_customerPhoneNumber = Utils.findRequiredView(source, R.id.customerPhoneNumber, "method 'customerPhoneNumber'");
    view_customerPhoneNumber.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerPhoneNumber();
      }
    });
    view_aboutObverio = Utils.findRequiredView(source, R.id.aboutObverio, "method 'aboutObverio'");
    view_aboutObverio.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutObverio();
      }
    });
    view_complaints = Utils.findRequiredView(source, R.id.complaints, "method 'complaints'");
    view_complaints.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complaints();
      }
    });
    view_safeShooping = Utils.findRequiredView(source, R.id.safeShooping, "method 'safeShopping'");
    view_safeShooping.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.safeShopping();
      }
    });
    view_obverioTerms = Utils.findRequiredView(source, R.id.obverioTerms, "method 'obverioTerms'");
    view_obverioTerms.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.obverioTerms();
      }
    });
    view_privacyPolicy = Utils.findRequiredView(source, R.id.privacyPolicy, "method 'privacyPolicy'");
    view_privacyPolicy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicy();
      }
    });
    view_userComments = Utils.findRequiredView(source, R.id.userComments, "method 'userComments'");
    view_userComments.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userComments();
      }
    });
    // safeShoppingGuide is a separate id from safeShooping and calls its own method.
    view_safeShoppingGuide = Utils.findRequiredView(source, R.id.safeShoppingGuide, "method 'safeShoppingGuide'");
    view_safeShoppingGuide.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.safeShoppingGuide();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled.
    ProfileFragmentNew target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields become null, so fragment code that runs after unbind must not use
    // them.
    target.loginLL = null;
    target.loggedInLL = null;
    target.loginButton = null;
    target.getPhoneNumber = null;
    target.logout = null;

    // Removing the listeners breaks the link from each view to the fragment held by its listener,
    // so views that outlive the binding do not keep the fragment alive.
    view_loggedInLL.setOnClickListener(null);
    view_loggedInLL = null;
    view_loginLL.setOnClickListener(null);
    view_loginLL = null;
    view_logoutTV.setOnClickListener(null);
    view_logoutTV = null;
    view_likes.setOnClickListener(null);
    view_likes = null;
    view_notifications.setOnClickListener(null);
    view_notifications = null;
    view_history.setOnClickListener(null);
    view_history = null;
    view_sett.setOnClickListener(null);
    view_sett = null;
    view_obverioShops.setOnClickListener(null);
    view_obverioShops = null;
    view_contact.setOnClickListener(null);
    view_contact = null;
    view_addShop.setOnClickListener(null);
    view_addShop = null;
    view_customerPhoneNumber.setOnClickListener(null);
    view_customerPhoneNumber = null;
    view_aboutObverio.setOnClickListener(null);
    view_aboutObverio = null;
    view_complaints.setOnClickListener(null);
    view_complaints = null;
    view_safeShooping.setOnClickListener(null);
    view_safeShooping = null;
    view_obverioTerms.setOnClickListener(null);
    view_obverioTerms = null;
    view_privacyPolicy.setOnClickListener(null);
    view_privacyPolicy = null;
    view_userComments.setOnClickListener(null);
    view_userComments = null;
    view_safeShoppingGuide.setOnClickListener(null);
    view_safeShoppingGuide = null;
  }
}
