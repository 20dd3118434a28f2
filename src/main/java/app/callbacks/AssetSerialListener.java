/*
 * Callback that reports an asset serial, its position and an integer status value.
 */
package app.callbacks;

import com.mconsumer.app.models.AssetsSerialNo;

public interface AssetSerialListener {
    void onAssetSerialChanged(AssetsSerialNo assetSerial, int position, int status);
}
