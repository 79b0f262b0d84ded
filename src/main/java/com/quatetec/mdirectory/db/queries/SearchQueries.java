/*
 * Produces search SQL for brands by brand name, generic name, company name or a list of brand ids,
 * each by wrapping the input between a fixed prefix and suffix. All four queries select the same
 * eleven columns in the same order and sort by brand name, so the rows can be read the same way
 * whatever the search. Name input has its single quotes doubled before it is spliced in, and id
 * input is parsed number by number.
 */
package com.quatetec.mdirectory.db.queries;

public class SearchQueries {

    //search with brand name sql;
    public static String brandNameLikePrefix="SELECT " +
            "t_db.brand_id,t_dg.generic_id,t_cn.company_id,t_db.brand_name,t_dg.generic_name,t_db.form,t_db.strength," +
            "t_db.price,t_db.packsize,t_dg.indication,t_cn.company_name " +
            "FROM t_drug_brand t_db " +
            "left join t_company_name t_cn on t_db.company_id =t_cn.company_id " +
            "left join t_drug_generic t_dg on t_db.generic_id =t_dg.generic_id " +
            "where t_db.brand_name like '";
    /**
     * The only wildcard is the trailing %, so the query matches names that start with the input; a
     * % or _ inside the input keeps its LIKE meaning.
     */
    public static String brandNameLikeSuffix="%' order by t_db.brand_name asc; ";

    //search with generic name sql
    public static String genericNameLikePrefix="select " +
            "t_db.brand_id,t_dg.generic_id,t_cn.company_id,t_db.brand_name,t_dg.generic_name,t_db.form,t_db.strength," +
            "t_db.price,t_db.packsize," +
            "t_dg.indication,t_cn.company_name " +
            "from t_drug_generic t_dg " +
            "left join t_drug_brand as t_db on t_db.generic_id=t_dg.generic_id " +
            "left join t_company_name as t_cn on t_cn.company_id=t_db.company_id " +
            "where t_db.brand_id is not null and t_dg.generic_name like '";
    public static String genericNameLikeSuffix="%' order by t_db.brand_name asc;";

    //search with company name
    public static String  companyNameLikePrefix="select t_db.brand_id,t_dg.generic_id,t_cn.company_id,t_db.brand_name,t_dg.generic_name,t_db.form,t_db.strength,t_db.price,t_db.packsize,t_dg.indication,t_cn.company_name " +
            "from t_company_name t_cn " +
            "left join t_drug_brand as t_db on t_cn.company_id=t_db.company_id " +
            "left join t_drug_generic as t_dg on t_db.generic_id=t_dg.generic_id " +
            "where t_db.brand_id is not null and t_cn.company_name like '";
    public static String companyNameLikeSuffix="%' order by t_db.brand_name asc;";

    public static String  brandIdInPrefix="SELECT " +
            "t_db.brand_id,t_dg.generic_id,t_cn.company_id,t_db.brand_name,t_dg.generic_name,t_db.form,t_db.strength," +
            "t_db.price,t_db.packsize,t_dg.indication,t_cn.company_name " +
            "FROM t_drug_brand t_db " +
            "left join t_company_name t_cn on t_db.company_id =t_cn.company_id " +
            "left join t_drug_generic t_dg on t_db.generic_id =t_dg.generic_id " +
            "where t_db.brand_id in (";
    public static String brandIdInSuffix=") order by t_db.brand_name asc; ";
    public static String buildGenericNameQuery(String genericName){
        // replaceAll takes a regex, but a lone quote matches itself, so O'Neil becomes O''Neil,
        // which SQL reads back as a single quote inside the literal.
        String quoteEscaped = genericName.replaceAll("'","''");
        return genericNameLikePrefix + quoteEscaped + genericNameLikeSuffix;
    }

    public static String buildBrandIdQuery(String brandId){
        StringBuilder idList = new StringBuilder();
        // Pieces are trimmed and empty ones skipped, so " 3, ,7" gives "3,7". Any other
        // non-numeric piece makes Long.parseLong throw NumberFormatException, and input made only
        // of commas and spaces leaves the list empty, giving "in ()".
        for (String id : brandId.split(",")) {
            String trimmed = id.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            if (idList.length() > 0) {
                idList.append(',');
            }
            idList.append(Long.parseLong(trimmed));
        }
        return brandIdInPrefix + idList + brandIdInSuffix;
    }
    public static String buildBrandNameQuery(String brandName){
        String quoteEscaped = brandName.replaceAll("'","''");
        return brandNameLikePrefix+quoteEscaped+brandNameLikeSuffix;
    }

    public static String buildCompanyNameQuery(String companyName){
        String quoteEscaped = companyName.replaceAll("'","''");
        return companyNameLikePrefix + quoteEscaped + companyNameLikeSuffix;
    }
}
