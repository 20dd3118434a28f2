package com.mconsumer.app.models;

/**
 * Stands for a discount in callback signatures; no screen here reads its fields.
 */
public class Discount {
}
