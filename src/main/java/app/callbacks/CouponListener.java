/*
 * Callback that passes a chosen CouponBook together with its position in a list.
 */
package app.callbacks;

import com.mconsumer.app.models.CouponBook;

public interface CouponListener {
    void onCouponSelected(CouponBook coupon, int position);
}
