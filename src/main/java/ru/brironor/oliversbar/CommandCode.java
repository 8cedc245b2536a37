/*
 * Names the commands reported to callbacks such as CommandCallback and CommandResultCallback. Each
 * constant's ordinal is its position, so adding one anywhere but the end shifts the ordinal of
 * every later constant.
 */
package ru.brironor.oliversbar;

public enum  CommandCode {
    /**
     * caAuthUser has ordinal 0, caAuthOperator 1, and so on along the list.
     */
    caAuthUser, caAuthOperator, caStartMath, caProceedStartGame, caRegUser, caChangePass, caDoubleRisk,
    caBonusOpenSimple, caBonusOpenExtra, caAddCredit, caUserInfo, caLockUser, caDeleteUser, caPayOut,
    caCheckUserOnline, caKickUser, caCreateUserPinCode, caProceedTakePrize, caLocalMac, caSetAccessRights,

    /**
     * caTicketInfo has ordinal 20, coming after the twenty constants above.
     */
    caTicketInfo, caGenerateTicket, caDeleteTicket, caEditComment, caEnterTicket, caForceDisconnectUser,
    caSetOptions, caGetlog, caGetPayHistory, caRefreshBalance, caShowMessage, caGetLicenceGames,
    caConnect, caPayOutWMNotify, caAcceptWMNotify,
    caApplyWMOrder, caGetOrders, caGetIdentList, caSetOrderParam, caGroupEdit,
    caGroupDelete, caGroupCreate, caReplaceInGroup,
    caEditBankLimit, caPseudoAuth, caTerminalBillQuery,
    caTerminalPayQuery, caTerminalPayProof,
    caSpendCredit, caFindUser, caGetCaptcha, caReportRequest,
    caBankLimitState, caBankLimitLog, caForceRegister,
    caBLDeductionPercent, caOperatorForceBonus, caUserList,
    caTestAddCredit,

    /**
     * caMultiplyOpenSimple has ordinal 59.
     */
    caMultiplyOpenSimple,
    caMultiplyOpenExtra,

    caGetWBPerc,
    caGetGroupInfo,
    caGetAllGroupsInfo,
    caGetChildGroupInfo,
    caEditMaxChildCnt,

    caCreateOutlet,
    caGetOutletInfo,
    caCreateBatch,
    caGetOutletCardsInfo,
    caDeliverCard,
    caGetOutletsReport,
    caDeleteOutlet,
    caGroupLock,
    caTimeLimitEdit,
    caMassMessage,
    caBindUser,
    caOutletEdit,
    caEditOutlet,

    /**
     * caPokerDeal has ordinal 79.
     */
    caPokerDeal,
    caRouletteSpin,

    caUpdateBalanceForOperator,
    caOperatorReqScreenShot,
    caGetScreenShot,
    caCloseAllClients,

    caReportDelivery,
    caZeroGroup,

    caGetExternalBalance,
    caPseudoLogout,

    caReferalAuth,
    caReferalReg,
    caReferalRestorePass,
    caGetReferalAccountInfo,
    caReferalFlushBonus,
    caGetReferals,
    caDisconectReferal,

    caShutDown,
    caGetBonusStackItem,
    caUnlimAddCredit,

    caUpdateUnlimStatus,
    caFreeBuyAddCredit,

    caItemPurchased,

    caTournamentChangeStatus,
    caTournamentFinish,

    /**
     * caJackpotMessage is the last constant, ordinal 104, which makes 105 constants in all.
     */
    caJackpotMessage
}
