/*
 * Groups the pieces of one report: a property block plus seven result sections, each a separate
 * type with its own fields. ReportBean only stores references, so each section stays null until it
 * is set. Each getter returns the same object that was passed to its setter, not a copy.
 */
package com.galvara.sgj18.module_IECM.bean;

public class ReportBean {

    /**
     * The field has the same name as its type. Inside this class the bare name SubstationProperty
     * means the field in expressions and the type in declarations.
     */
    private SubstationProperty SubstationProperty;
    private Result result;
    private Result_byq result_byq;
    private Result_byqfh result_byqfh;
    private Result_fgp result_fgp;
    private Result_cir result_cir;
    private Result_cir_fgp result_cir_fgp;
    private Result_alarm result_alarm;//告警统计
    public void setSubstationProperty(SubstationProperty SubstationProperty) {
        this.SubstationProperty = SubstationProperty;
    }
    public SubstationProperty getSubstationProperty() {
        return SubstationProperty;
    }

    public void setResult(Result result) {
        this.result = result;
    }
    public Result getResult() {
        return result;
    }

    public void setResult_byq(Result_byq result_byq) {
        this.result_byq = result_byq;
    }
    public Result_byq getResult_byq() {
        return result_byq;
    }

    public void setResult_byqfh(Result_byqfh result_byqfh) {
        this.result_byqfh = result_byqfh;
    }
    public Result_byqfh getResult_byqfh() {
        return result_byqfh;
    }

    public void setResult_fgp(Result_fgp result_fgp) {
        this.result_fgp = result_fgp;
    }
    public Result_fgp getResult_fgp() {
        return result_fgp;
    }

    public void setResult_cir(Result_cir result_cir) {
        this.result_cir = result_cir;
    }
    public Result_cir getResult_cir() {
        return result_cir;
    }

    public void setResult_cir_fgp(Result_cir_fgp result_cir_fgp) {
        this.result_cir_fgp = result_cir_fgp;
    }
    public Result_cir_fgp getResult_cir_fgp() {
        return result_cir_fgp;
    }

    public Result_alarm getResult_alarm() {
        return result_alarm;
    }

    public void setResult_alarm(Result_alarm result_alarm) {
        this.result_alarm = result_alarm;
    }




}
