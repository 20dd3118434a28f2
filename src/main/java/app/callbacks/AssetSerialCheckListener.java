/*
 * Callback that reports an asset serial, its list position and its checked state.
 */
package app.callbacks;

import com.mconsumer.app.models.AssetsSerialNo;

public interface AssetSerialCheckListener {
    void onAssetSerialChecked(AssetsSerialNo assetSerial, int position, boolean isChecked);
}
