package com.mconsumer.app.models;

/**
 * Stands for a brand in callback signatures; no screen here reads its fields.
 */
public class Brand {
}
