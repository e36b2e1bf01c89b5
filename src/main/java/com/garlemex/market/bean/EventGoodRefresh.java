/*
 * Has no fields, so an instance conveys nothing beyond its type.
 */
package com.garlemex.market.bean;

public class EventGoodRefresh {
}
