package com.mconsumer.app.models;

/**
 * Stands for a catalogue product in callback signatures; no screen here reads its fields.
 */
public class GoTroveProduct {
}
