package com.mconsumer.app.models;

/**
 * Stands for an asset serial number in callback signatures; no screen here reads its fields.
 */
public class AssetsSerialNo {
}
