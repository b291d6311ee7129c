package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Reward balance, streaks and history. Absent fields deserialize to defaults. */
@Serializable
data class RewardsDto(
    val balance: Int = 0,
    val streak: Int = 0,
    val bestStreak: Int = 0,
    val doneToday: Boolean = false,
    val redeem: RedeemInfo = RedeemInfo(),
    val referral: ReferralInfo = ReferralInfo(),
    val earn: EarnInfo = EarnInfo(),
    val history: List<RewardHistory> = emptyList(),
)
