/*
 * Carries the company's colours, currency and option values. The colour fields start empty, and
 * only the two primary colours have setters, which DbHelper uses when it builds companies from its
 * table.
 */
package com.mconsumer.app.models;

/**
 * The company whose colours, currency and options the screens use. Colours are colour strings that
 * Color.parseColor accepts, or empty when the company sets none.
 */
public class Company {
    /**
     * The empty defaults mean an unset colour reads as "", never null, so callers must treat "" as
     * no colour before parsing.
     */
    private String colorPrimary = "";
    private String primaryTextColour = "";
    private String secondaryTextColour = "";
    private String iconColour = "";
    private String buttonsBackgroundColour = "";
    /**
     * Null unless it is filled; DealItemsAdapter.currencyCode reads its code whenever a company is
     * given.
     */
    private CompanyCurrency company_currency;
    /**
     * Option values are kept as the ints and double they were given; nothing here turns them into
     * flags.
     */
    private int is_reward_points;
    private double points_accrual;
    private int is_chat_enabled;
    private int isWtVolRequired;

    public String getColorPrimary() {
        return colorPrimary;
    }

    public void setColorPrimary(String colorPrimary) {
        this.colorPrimary = colorPrimary;
    }

    public String getPrimaryTextColour() {
        return primaryTextColour;
    }

    public void setPrimaryTextColour(String primaryTextColour) {
        this.primaryTextColour = primaryTextColour;
    }

    public String getSecondaryTextColour() {
        return secondaryTextColour;
    }

    public String getIconColour() {
        return iconColour;
    }

    public String getButtonsBackgroundColour() {
        return buttonsBackgroundColour;
    }

    public CompanyCurrency getCompany_currency() {
        return company_currency;
    }

    public int getIs_reward_points() {
        return is_reward_points;
    }

    public double getPoints_accrual() {
        return points_accrual;
    }

    public int getIs_chat_enabled() {
        return is_chat_enabled;
    }

    public int getIsWtVolRequired() {
        return isWtVolRequired;
    }
}
