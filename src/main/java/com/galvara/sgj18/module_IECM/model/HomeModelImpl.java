/*
 * Implements the home model contract, which declares no methods, with an empty constructor.
 */
package com.galvara.sgj18.module_IECM.model;

public class HomeModelImpl implements IHomeModel {
    public HomeModelImpl() {
    }
}
