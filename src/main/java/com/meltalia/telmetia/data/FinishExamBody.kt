package com.meltalia.telmetia.data

import kotlinx.serialization.Serializable

/** Sınavı bitirme istek gövdesi — kullanıcının cevapları. */
@Serializable
data class FinishExamBody(val answers: Map<String, List<Int>>)
