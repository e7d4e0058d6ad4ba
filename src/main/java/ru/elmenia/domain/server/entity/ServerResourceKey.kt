/*
 * Pairs each resource constant with a fixed string held in code.
 */
package ru.elmenia.domain.server.entity

enum class ServerResourceKey(val code: String) {
    MY_RECORDS("myRecords"),

    BONUS_DIALOG_TEXT("bonusDialogText"),
    PRICE_LIST_EMPTY_TEXT("pricelistEmptyText"),
    USER_REPORT_PAGE_CONTENT("userReportPageContent"),
    EMPLOYEE_REPORT_PAGE_CONTENT("employeeReportPageContent"),
    PAYMENT("payment"),
    /**
     * Unlike the other constants, this one's code does not match its name, so name and code give
     * different strings.
     */
    ACCOUNT("profilePageContent"),
    CONFIRMATION_INTO_MEDICAL_TEXT("confirmationIntoMedicalText"),
    CONFIRMATION_INTO_ONLINE_TEXT("confirmationIntoOnlineText"),
    CONFIRMATION_INTO_STANDBY_TEXT("confirmationIntoStandbyText");
}
