/*
 * Interface with no members; implementing it adds no obligations.
 */
package com.galvara.sgj18.module_IECM.view.activity;

public interface IPersonalCenterCoinfoView {
}
