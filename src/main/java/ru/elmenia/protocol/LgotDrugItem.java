/*
 * Plain holder for one drug's fields. Each field defaults to an empty string except primPackCount,
 * which defaults to 0, and nothing here reads or writes XML.
 */
package ru.elmenia.protocol;

/**
 * Лекарственный препарат для льготного рецепта (узел LGOT_DRUG_INFO).
 */
public class LgotDrugItem {
    public String extmatId = "";
    public String extmanName = "";
    public String extForm = "";
    public String extMnn = "";
    public String extmMNNlat = "";
    public String extDoz = "";
    public String extDozlat = "";
    public String extMnnCode = "";
    public String extMatcnt = "";
    public int primPackCount = 0;
    public String extmatCode = "";
    public String extsMnnCode = "";
    public String lgotType = "";
    public String isLgot = "";
    public String medFormId = "";
    public String primPackId = "";
    public String matCode = "";

    /**
     * Returns only extmanName, so anything that prints an item shows just that field, which is
     * empty by default.
     */
    @Override
    public String toString() {
        return extmanName;
    }
}
