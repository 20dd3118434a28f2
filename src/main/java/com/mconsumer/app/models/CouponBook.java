package com.mconsumer.app.models;

/**
 * Stands for a coupon book in callback signatures; no screen here reads its fields.
 */
public class CouponBook {
}
