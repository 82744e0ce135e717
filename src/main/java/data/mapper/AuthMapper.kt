/*
 * Copies login and SMS-verification DTOs field by field into their domain models, one stateless
 * method per model.
 */
package data.mapper

import loginmodel.SendSmsResponseDto
import loginmodel.UserCredentialsDto
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.login.Lookup
import tv.accedo.elevate.domain.model.login.SendCodeAttempt
import tv.accedo.elevate.domain.model.login.SendSMSResponse

/**
 * Holds no state, so one instance can be shared.
 */
class AuthMapper {

    /**
     * Every field keeps its name.
     */
    fun toUserCredentials(dto: UserCredentialsDto): UserCredentials =
        UserCredentials(
            id = dto.id,
            tokenExpiration = dto.tokenExpiration,
            token = dto.token,
            phoneNumber = dto.phoneNumber,
            email = dto.email,
            loginProvider = dto.loginProvider,
        )

    /**
     * A null lookup still produces a Lookup, holding a null carrier. Null dateCreated, dateUpdated
     * or url become "". Send attempts keep their order and are mapped one by one.
     */
    fun toSendSmsResponse(response: SendSmsResponseDto): SendSMSResponse =
        SendSMSResponse(
            sid = response.sid,
            serviceSid = response.serviceSid,
            accountSid = response.accountSid,
            to = response.to,
            channel = response.channel,
            status = response.status,
            valid = response.valid,
            lookup = Lookup(response.lookup?.carrier),
            amount = response.amount,
            payee = response.payee,
            sendCodeAttempts = response.sendCodeAttempts.map { attempt ->
                SendCodeAttempt(
                    attemptSID = attempt.attemptSID,
                    channel = attempt.channel,
                    time = attempt.time,
                )
            },
            dateCreated = response.dateCreated ?: "",
            dateUpdated = response.dateUpdated ?: "",
            url = response.url ?: "",
        )
}
