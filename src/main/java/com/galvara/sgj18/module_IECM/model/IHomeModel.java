/*
 * Contract for the home model; it declares no methods.
 */
package com.galvara.sgj18.module_IECM.model;

public interface IHomeModel {
}
