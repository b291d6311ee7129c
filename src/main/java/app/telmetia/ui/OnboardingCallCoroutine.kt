/*
 * Builds the request body from the draft through the view model and returns the server's result;
 * errors reach the caller.
 */
package app.telmetia.ui

import app.api.ApiHolder
import com.meltalia.telmetia.data.OnboardingResult

internal suspend fun onboardingCall(repository: GapViewModel, answers: OnboardDraft): OnboardingResult =
    ApiHolder.api.onboarding(repository.buildRequestBody(answers))
