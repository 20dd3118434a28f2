/*
 * Shows the name and image of the merchant type handed to newInstance, using the shared base
 * fragment flow.
 */
package app.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.base.BaseFragment;
import app.callbacks.RefreshListener;
import app.utils.ImageLoader;

import com.mconsumer.app.models.MerchantTypes;
import com.mconsumer.app.speedo.R;

/**
 * The detail screen of a merchant type chosen on the home screen: its name and image.
 */
public class MerchantDetailFactory extends BaseFragment {

    /**
     * Set by newInstance before the view exists; initViews reads it, so it must be non-null by
     * then.
     */
    private MerchantTypes merchantType;

    public static Fragment newInstance(RefreshListener listener, MerchantTypes merchantType, int position) {
        MerchantDetailFactory fragment = new MerchantDetailFactory();
        // Kept in a plain field, not in the arguments Bundle.
        fragment.merchantType = merchantType;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_merchant_detail;
    }

    @Override
    protected void initViews(View view, Bundle savedInstArgs) {
        TextView nameText = view.findViewById(R.id.text_category_name);
        // The name is shown as stored, without label translation.
        nameText.setText(merchantType.getMerchant_name());
        ImageView image = view.findViewById(R.id.category_image);
        // The default image is shown while the URL loads.
        ImageLoader.load(merchantType.getImage_url(), R.drawable.default_image, image);
    }
}
