// Stand-in for the app's backend (the ZuchApi endpoints, the photo upload and the contract
// download): a small HTTP server on 127.0.0.1 with the backend's state in memory, seeded from
// seed.json beside it. The steps the city's staff take are plain calls on this object.
package standin.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import kotlin.random.Random
import okhttp3.MultipartReader
import okio.Buffer

/** `userOf` gives the e-mail of the user a bearer token stands for, or null when it is unknown. */
class BackendServer(private val userOf: (String) -> String?) {

    private class Refusal(val status: Int, val key: String, val property: String? = null,
                          val params: Map<String, String>? = null) : Exception(key)

    private class Reply(val status: Int, val body: ByteArray = ByteArray(0), val type: String = "application/json")

    private class Street(val id: String, val name: String, val district: String, val districtCode: String)
    private class Place(val street: String, val number: String, val lat: Double, val lon: Double)
    private class Seed(val lowestSupportedVersion: String, val streets: List<Street>, val addresses: List<Place>,
                       val reservedSections: List<String>, val sections: JsonObject)

    // Field names follow the app's models (data/model); dates are strings in the forms the app parses.
    private class Address(val street: String? = null, val area: String? = null, val number: String? = null,
                          val city: String? = null, val postalCode: String? = null)
    private class SegmentRequest(val maintainerId: String, val segmentId: String?, val createdDate: String,
                                 val requestValidationDate: String, var bannedTo: String? = null,
                                 var approvedDate: String? = null, var cancelledDate: String? = null,
                                 var cancelledReason: String? = null)
    private class Profile(var name: String? = null, var surname: String? = null, var dateOfBirth: String? = null,
                          var mobileNumber: String? = null, var iban: String? = null, var address: Address? = null,
                          var correspondenceAddressSame: Boolean? = null, var correspondenceAddress: Address? = null,
                          var segmentId: String? = null, var segmentRequest: SegmentRequest? = null,
                          var mobileNumberVerified: Boolean = false, var registrationDone: Boolean = false,
                          var blocked: Boolean = false)

    private class Maintainer(val id: Int, val email: String) {
        val profile = Profile()
        var pendingNumber: String? = null
        var smsCode: String? = null
        var wrongCodes = 0
    }

    private class Request(val id: Int, @Transient val owner: Maintainer, val text: String) {
        val type = "REQUEST"
        val maintainerId = owner.id
        var state = "WAITING_FOR_RESPONSE"
        var confirmDate: String? = null
        var refuseDate: String? = null
        var refuseReason: String? = null
        var shouldStartWorkTo: String? = null
        @Transient val segmentId = owner.profile.segmentId
        @Transient var delegatedTo: Maintainer? = null
        @Transient var delegatedAt: String? = null
        @Transient var done = false
    }

    private class Gps(val lat: Double, val lon: Double)
    private class Photo(val id: Int, val path: String, val type: String, val gpsCoordinates: Gps?)
    private class Log(val id: Int, @Transient val maintainer: Maintainer, val segmentId: String,
                      @Transient val request: Request?, val start: String) {
        val maintainerId = maintainer.id
        val maintenanceRequestId = request?.id
        var finish: String? = null
        var finishNote: String? = null
        var finishStatus: String? = null
        val photos = mutableListOf<Photo>()
        @Transient var cancelShown = false
    }

    private class Order(val id: Int, @Transient val owner: Maintainer, val quantity: Int, val street: String,
                        val number: String, val districtCode: String, val createdAt: String) {
        var status = "NEW"
        var deliveryRequestedAt: String? = null
    }

    private val gson = Gson()
    private val seed = gson.fromJson(
        BackendServer::class.java.getResource("seed.json")!!.readText(), Seed::class.java)
    private val maintainers = linkedMapOf<String, Maintainer>()
    private val requests = mutableListOf<Request>()
    private val logs = mutableListOf<Log>()
    private val orders = mutableListOf<Order>()
    private var nextId = 1

    /** The backend's clock; the host moves it to play out work done on other days. */
    @Volatile var clock: Clock = Clock.systemDefaultZone()

    /** The lowest app version the backend still serves. */
    @Volatile var lowestSupportedVersion: String = seed.lowestSupportedVersion

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange -> answer(exchange) }
        start()
    }

    /** Base to put in the setting `zuch.backend.url`. */
    val url = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)

    // ---- The city's staff ----

    /** The code of the last SMS sent to this user, until it is used up. */
    @Synchronized fun lastSmsCode(email: String): String? = maintainers[email]?.smsCode

    @Synchronized fun approveSectionRequest(email: String) {
        val m = maintainer(email)
        val request = checkNotNull(activeSectionRequest(m)) { "$email has no open section request" }
        request.approvedDate = isoNow()
        m.profile.segmentId = request.segmentId
    }

    @Synchronized fun cancelSectionRequest(email: String, reason: String) {
        val m = maintainer(email)
        val request = checkNotNull(m.profile.segmentRequest) { "$email has no section request" }
        request.cancelledDate = isoNow()
        request.cancelledReason = reason
        m.profile.segmentId = null
    }

    @Synchronized fun banSectionRequest(email: String, until: LocalDate) {
        val m = maintainer(email)
        checkNotNull(m.profile.segmentRequest) { "$email has no section request" }.bannedTo = isoOf(until.atStartOfDay())
        m.profile.segmentId = null
    }

    @Synchronized fun blockUser(email: String, blocked: Boolean = true) {
        maintainer(email).profile.blocked = blocked
    }

    /** Sends a maintenance request for the user's section, delegated at once when `delegatedTo` is given. Returns its id. */
    @Synchronized fun sendMaintenanceRequest(email: String, text: String, delegatedTo: String? = null): Int {
        val owner = maintainer(email)
        checkNotNull(owner.profile.segmentId) { "$email has no section" }
        val request = Request(nextId++, owner, text)
        requests += request
        delegatedTo?.let { delegate(request, maintainer(it)) }
        return request.id
    }

    @Synchronized fun dispatchGritOrder(email: String, at: LocalDateTime = LocalDateTime.now()) {
        val order = checkNotNull(orders.lastOrNull { it.owner.email == email && it.status == "NEW" }) { "no new order of $email" }
        order.status = "PENDING_DELIVERY"
        order.deliveryRequestedAt = isoOf(at)
    }

    // ---- What the staff see, as JSON in the shapes the app reads ----

    @Synchronized fun maintenanceRequestsOf(email: String): String = gson.toJson(requests.filter { it.owner.email == email })
    @Synchronized fun maintenanceLogsOf(email: String): String = gson.toJson(logs.filter { it.maintainer.email == email })
    @Synchronized fun gritOrdersOf(email: String): String = gson.toJson(orders.filter { it.owner.email == email })
    @Synchronized fun delegateOf(requestId: Int): String? = requests.firstOrNull { it.id == requestId }?.delegatedTo?.email

    // ---- HTTP ----

    private fun answer(exchange: HttpExchange) {
        val reply = try {
            synchronized(this) { route(exchange) }
        } catch (r: Refusal) {
            val error = mapOf("messageKey" to r.key, "property" to r.property, "messageParameters" to r.params)
            json(mapOf("errors" to listOf(error), "httpStatus" to r.status), r.status)
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500)
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.write(reply.body)
        exchange.close()
    }

    private fun route(exchange: HttpExchange): Reply {
        // Matched on what follows .../rest/api/v1/, whatever host and prefix the app's URL names.
        val path = exchange.requestURI.path.substringAfter("/rest/api/v1/")
        val id = Regex("/(\\d+)(?=/|$)").find(path)?.groupValues?.get(1)
        val key = exchange.requestMethod + " " + path.replace(Regex("/\\d+(?=/|$)"), "/{id}")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = exchange.requestBody.readBytes()

        if (key.startsWith("GET api-clients/")) {
            return json(mapOf("versionSupported" to (compareVersions(path.substringAfterLast(':'), lowestSupportedVersion) >= 0)))
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val email = token?.let(userOf) ?: throw Refusal(401, "error.unauthorized")
        val me = maintainer(email)
        if (me.profile.blocked && key != "GET maintainer-self/profile") throw Refusal(403, "error.userBlocked")
        // The e-mail's verified flag is the access token's claim, as the tenant put it there when it issued the token.
        val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(token.split('.')[1]))).asJsonObject
        if (claims[VERIFIED_CLAIM]?.asBoolean != true && key != "GET maintainer-self/profile") throw Refusal(403, "error.emailNotVerified")
        passDeadlines()

        return when (key) {
            "GET maintainer-self/profile" -> json(me.profile)
            "POST maintainer-self/mobile-number" -> sendCode(me, jsonOf(body)["mobileNumber"]?.asString)
            "POST maintainer-self/mobile-number-verify" -> verifyCode(me, jsonOf(body)["mobileVerificationOTP"]?.asString)
            "POST maintainer-self/segment-request" -> requestSection(me, gson.fromJson(String(body), Profile::class.java))
            "GET maintainer-self/contract" -> contract(me)
            "GET maintainers/{id}/worklog" ->
                if (id == me.id.toString()) json(worklog(me)) else throw Refusal(403, "error.forbidden")
            "GET geoservice/streets" -> json(seed.streets)
            "GET geoservice/gpscoordinates" -> seed.addresses
                .firstOrNull { it.street.equals(query["street"], true) && it.number.equals(query["number"], true) }
                ?.let { json(mapOf("lat" to it.lat, "lon" to it.lon, "accuracy" to 1.0)) }
                ?: throw Refusal(404, "error.addressNotFound", "address")
            "GET segments/geojson" -> json(sectionsWith(query["occupancy"]))
            "GET segments/{id}" -> section(id!!)
                ?.let { json(mapOf("id" to id.toInt(), "geometry" to it["geometry"])) }
                ?: throw Refusal(404, "error.segmentDoesntExist")
            "GET maintenance-requests/last" -> jsonOr204(requests.lastOrNull { it.owner == me && !it.done && it.delegatedTo == null })
            "GET maintenance-requests/last-delegated" -> jsonOr204(delegatedTo(me)?.let { delegatedView(it) })
            "PUT maintenance-requests/{id}" -> answerRequest(me, request(id!!), jsonOf(body))
            "POST maintenance-requests/{id}/delegate" -> delegateByMaintainer(me, request(id!!), String(body).trim())
            // the open log; one the backend cancelled is answered once, so that the app tells its time ran out
            "GET maintenance-logs/last" -> jsonOr204(logs.lastOrNull { it.maintainer == me }?.takeIf {
                it.finish == null || it.finishStatus == "SERVER_CANCELED" && !it.cancelShown.also { _ -> it.cancelShown = true } })
            "POST maintenance-logs" -> json(startLog(me, delegated = false))
            "POST maintenance-logs/delegated" -> json(startLog(me, delegated = true))
            "POST maintenance-logs/{id}/finish" -> jsonOf(body).let {
                json(finish(openLog(me, id!!), it["finishStatus"]?.asString ?: "NOT_FINISHED", it["finishNote"]?.asString))
            }
            "POST maintenance-logs/{id}/photos" -> json(addPhotos(openLog(me, id!!), exchange, body), 201)
            "GET material-orders/last" -> jsonOr204(orders.lastOrNull { it.owner == me })
            "POST material-orders" -> json(placeOrder(me, jsonOf(body)), 201)
            "POST material-orders/last/confirm" -> {
                val order = orders.lastOrNull { it.owner == me }
                if (order?.status != "PENDING_DELIVERY") throw Refusal(422, "error.materialOrderNotDispatched")
                order.status = "DELIVERED"
                json(order)
            }
            else -> throw Refusal(404, "error.notFound")
        }
    }

    // ---- Profile, phone number, section request ----

    private fun maintainer(email: String) = maintainers.getOrPut(email) { Maintainer(nextId++, email) }

    private fun sendCode(me: Maintainer, given: String?): Reply {
        val digits = given.orEmpty().replace(" ", "")
        val number = when {
            Regex("\\+421\\d{9}").matches(digits) -> digits
            Regex("0\\d{9}").matches(digits) -> "+421" + digits.substring(1)
            else -> throw Refusal(400, "error.incorrectMobileNumberFormat", "mobileNumber")
        }
        if (maintainers.values.any { it != me && it.profile.mobileNumberVerified && it.profile.mobileNumber == number })
            throw Refusal(409, "error.mobileNumberAlreadyUsed", "mobileNumber")
        me.pendingNumber = number
        me.smsCode = "%04d".format(Random.nextInt(10000))
        me.wrongCodes = 0
        println("SMS to $number: your verification code is ${me.smsCode}")
        return Reply(200)
    }

    private fun verifyCode(me: Maintainer, code: String?): Reply {
        val valid = me.smsCode != null && code == me.smsCode
        if (valid) {
            me.profile.mobileNumber = me.pendingNumber
            me.profile.mobileNumberVerified = true
            me.smsCode = null
        } else if (me.smsCode != null && ++me.wrongCodes >= MAX_WRONG_CODES) {
            me.smsCode = null
            throw Refusal(429, "error.mobileNumberVerificationExceededMaxAttemptsCount")
        }
        return json(mapOf("valid" to valid))
    }

    /** The request that holds a section: not cancelled, not banned, approved or not yet expired. */
    private fun activeSectionRequest(m: Maintainer) = m.profile.segmentRequest?.takeIf {
        it.cancelledDate == null && it.bannedTo == null &&
            (it.approvedDate != null || LocalDateTime.parse(it.requestValidationDate).isAfter(LocalDateTime.now()))
    }

    private fun requestSection(me: Maintainer, user: Profile): Reply {
        val p = me.profile
        if (!p.mobileNumberVerified) throw Refusal(403, "error.mobieNumberNotVerified")
        // The profile gives the ban's end as a date-time (the app parses it so), the error as a date.
        p.segmentRequest?.bannedTo?.let { LocalDateTime.parse(it).toLocalDate() }?.takeIf { !it.isBefore(LocalDate.now()) }
            ?.let { throw Refusal(403, "error.bannedUser", params = mapOf("bannedTo" to it.toString())) }
        if (activeSectionRequest(me) != null) throw Refusal(409, "error.segmentRequestExists")
        validate(user)
        val sectionId = user.segmentId!!
        if (section(sectionId)?.get("properties")?.asJsonObject?.get("zuch_occupancy")?.asString != "FREE")
            throw Refusal(409, "error.segmentIsNotFree", "segmentId")
        p.name = user.name; p.surname = user.surname; p.dateOfBirth = user.dateOfBirth; p.iban = user.iban
        p.address = user.address; p.correspondenceAddressSame = user.correspondenceAddressSame
        p.correspondenceAddress = user.correspondenceAddress
        p.segmentRequest = SegmentRequest(me.id.toString(), sectionId, isoNow(),
            isoOf(LocalDateTime.now().plusDays(REQUEST_VALID_DAYS)))
        p.registrationDone = true
        return Reply(200)
    }

    private fun validate(user: Profile) {
        fun pattern(property: String): Nothing = throw Refusal(400, "error.validation.Pattern", property)
        if (user.name.isNullOrBlank()) pattern("name")
        if (user.surname.isNullOrBlank()) pattern("surname")
        val born = runCatching { LocalDate.parse(user.dateOfBirth) }.getOrNull() ?: pattern("dateOfBirth")
        if (born.plusYears(18).isAfter(LocalDate.now())) throw Refusal(400, "error.validation.Adult", "dateOfBirth")
        val iban = user.iban.orEmpty().replace(" ", "").uppercase()
        if (!Regex("[A-Z]{2}\\d{2}[A-Z0-9]{10,30}").matches(iban)) pattern("iban")
        val digits = (iban.drop(4) + iban.take(4)).map { if (it.isLetter()) (it - 'A' + 10).toString() else "$it" }
        if (BigInteger(digits.joinToString("")).mod(BigInteger.valueOf(97)).toInt() != 1) pattern("iban")
        if (user.address?.street.isNullOrBlank()) pattern("address.street")
        if (user.correspondenceAddressSame == false && user.correspondenceAddress?.street.isNullOrBlank())
            pattern("correspondenceAddress.street")
        if (user.segmentId == null || section(user.segmentId!!) == null) pattern("segmentId")
    }

    private fun contract(me: Maintainer): Reply {
        val request = activeSectionRequest(me) ?: throw Refusal(404, "error.segmentRequestDoesntExist")
        val text = "Zmluva o starostlivosti o usek ${request.segmentId}: ${me.profile.name} ${me.profile.surname}"
        return Reply(200, pdf(text), "application/pdf")
    }

    /** A one-page PDF showing one line of text. */
    private fun pdf(text: String): ByteArray {
        val content = "BT /F1 12 Tf 40 800 Td (${text.replace(Regex("[()\\\\]"), "")}) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    // ---- Sections ----

    private fun section(id: String) = sectionsWith(null)["features"].asJsonArray
        .map { it.asJsonObject }.firstOrNull { it["properties"].asJsonObject["zuch_id"].asString == id }

    /** The seeded sections, each marked FREE or RESERVED as the requests now stand; filtered when `occupancy` is given. */
    private fun sectionsWith(occupancy: String?): JsonObject {
        val reserved = seed.reservedSections + maintainers.values.mapNotNull { activeSectionRequest(it)?.segmentId }
        val all = seed.sections.deepCopy()
        val features = all["features"].asJsonArray
        features.forEach { f ->
            val properties = f.asJsonObject["properties"].asJsonObject
            properties.addProperty("zuch_occupancy", if (properties["zuch_id"].asString in reserved) "RESERVED" else "FREE")
        }
        if (occupancy != null) features.removeAll { it.asJsonObject["properties"].asJsonObject["zuch_occupancy"].asString != occupancy }
        return all
    }

    // ---- Maintenance ----

    private fun request(id: String) = requests.firstOrNull { it.id.toString() == id } ?: throw Refusal(404, "error.maintenanceRequestDoesntExist")

    private fun delegatedTo(me: Maintainer) = requests.lastOrNull { it.delegatedTo == me && !it.done }

    private fun delegatedView(r: Request) = mapOf(
        "id" to r.id, "text" to r.text, "segmentId" to r.segmentId?.toInt(),
        "shouldStartWorkTo" to r.shouldStartWorkTo, "delegatedAt" to r.delegatedAt,
        "delegatedFrom" to mapOf("id" to r.owner.id, "name" to r.owner.profile.name, "surname" to r.owner.profile.surname))

    private fun started(r: Request) = logs.any { it.request == r }

    private fun answerRequest(me: Maintainer, r: Request, answer: JsonObject): Reply {
        val confirm = answer["confirm"]?.asBoolean == true
        when {
            r.delegatedTo == me && !confirm && !started(r) -> r.delegatedTo = null // declined: back to the owner
            r.owner != me || r.done || started(r) || r.state == "REFUSED" -> throw Refusal(409, "error.maintenanceRequestClosed")
            confirm -> {
                r.state = "CONFIRMED"
                r.confirmDate = stampNow()
                r.shouldStartWorkTo = stampOf(ZonedDateTime.now(clock).plusHours(START_WITHIN_HOURS))
            }
            else -> {
                r.state = "REFUSED"
                r.refuseDate = stampNow()
                r.refuseReason = answer["refuseReason"]?.asString
                r.delegatedTo = null
            }
        }
        return json(r)
    }

    private fun delegateByMaintainer(me: Maintainer, r: Request, email: String): Reply {
        val to = maintainers[email]
        if (r.owner != me || to == null || to == me || to.profile.blocked) throw Refusal(400, "error.unableToDelegate")
        if (r.done || started(r) || r.state == "REFUSED") throw Refusal(409, "error.unableToDelegateTooLate")
        delegate(r, to)
        return json(r)
    }

    private fun delegate(r: Request, to: Maintainer) {
        r.delegatedTo = to
        r.delegatedAt = stampNow()
        if (r.shouldStartWorkTo == null) r.shouldStartWorkTo = stampOf(ZonedDateTime.now(clock).plusHours(START_WITHIN_HOURS))
    }

    /** Starts the user's log: on the delegated request, or on the own confirmed request (unrequested when there is none). */
    private fun startLog(me: Maintainer, delegated: Boolean): Log {
        logs.lastOrNull { it.maintainer == me && it.finish == null }?.let { return it }
        val request: Request?
        val sectionId: String
        if (delegated) {
            request = delegatedTo(me)?.takeIf { !started(it) } ?: throw Refusal(404, "error.maintenanceRequestDoesntExist")
            sectionId = request.segmentId!!
        } else {
            sectionId = me.profile.segmentId ?: throw Refusal(409, "error.userWithoutSegment")
            request = requests.lastOrNull { it.owner == me && it.state == "CONFIRMED" && !it.done && it.delegatedTo == null && !started(it) }
        }
        return Log(nextId++, me, sectionId, request, stampNow()).also { logs += it }
    }

    private fun openLog(me: Maintainer, id: String) =
        logs.firstOrNull { it.id.toString() == id && it.maintainer == me && it.finish == null }
            ?: throw Refusal(404, "error.maintenanceLogDoesntExist")

    /** A confirmed request not started by its time is missed; a log not finished in time is cancelled by the server. */
    private fun passDeadlines() {
        val now = ZonedDateTime.now(clock)
        requests.filter { it.state == "CONFIRMED" && !started(it) && ZonedDateTime.parse(it.shouldStartWorkTo, STAMP).isBefore(now) }
            .forEach { it.state = "MAINTENANCE_NOT_STARTED" }
        logs.filter { it.finish == null && ZonedDateTime.parse(it.start, STAMP).plusHours(FINISH_WITHIN_HOURS).isBefore(now) }
            .forEach { finish(it, "SERVER_CANCELED", null) }
    }

    private fun finish(log: Log, status: String, note: String?): Log {
        log.finish = stampNow()
        log.finishStatus = status
        log.finishNote = note
        log.request?.done = true
        return log
    }

    /**
     * Stores the uploaded photos on the log. The app sends no finish for a done maintenance (its only
     * finish call is the NOT_FINISHED cancel): the upload of the photos taken after the work (AFTER)
     * is its end, so they finish the log as DONE.
     */
    private fun addPhotos(log: Log, exchange: HttpExchange, body: ByteArray): Log {
        val boundary = exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
        val parts = mutableListOf<Pair<String, ByteArray>>()
        MultipartReader(Buffer().write(body), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1)
                parts += name.orEmpty() to part.body.readByteArray()
            }
        }
        val types = parts.firstOrNull { it.first == "photoTypes" }?.let { gson.fromJson(String(it.second), Array<String>::class.java) }
        val gps = parts.firstOrNull { it.first == "gpsList" }?.let { gson.fromJson(String(it.second), Array<Gps?>::class.java) }
        val photos = parts.filter { it.first == "photos" }
        if (types == null || photos.isEmpty() || types.size != photos.size || types.any { it != "BEFORE" && it != "AFTER" })
            throw Refusal(400, "error.validation.Pattern", "photos")
        photos.indices.forEach { i ->
            val id = nextId++
            log.photos += Photo(id, "maintenance-logs/${log.id}/photos/$id.jpg", types[i], gps?.getOrNull(i))
        }
        if ("AFTER" in types) finish(log, "DONE", null)
        return log
    }

    /** One worklog per section the user worked on (the own one always): per day, finished and unfinished logs and refused requests. */
    private fun worklog(me: Maintainer): List<Map<String, Any?>> {
        class Entry(val section: String, val time: String, val state: String, val unrequested: Boolean)
        val entries = logs.filter { it.maintainer == me && it.finish != null }
            .map { Entry(it.segmentId, it.finish!!, if (it.finishStatus == "DONE") "FINISHED" else "UNFINISHED", it.request == null) } +
            requests.filter { it.owner == me && it.state == "REFUSED" }.map { Entry(it.segmentId!!, it.refuseDate!!, "REFUSED", false) }
        return (listOfNotNull(me.profile.segmentId) + entries.map { it.section }).distinct().map { section ->
            val done = entries.filter { it.section == section }
            val days = done.groupBy { it.time.take(10) }.toSortedMap(reverseOrder()).map { (date, day) ->
                val cut = day.any { it.state != "FINISHED" }
                mapOf("date" to date,
                    "bonus" to if (cut) 0.0 else BONUS_PER_MAINTENANCE * day.size,
                    "bonusCutReason" to if (cut) "Odmietnutá alebo nedokončená údržba" else null,
                    "maintenanceStatuses" to day.map { mapOf("state" to it.state, "time" to it.time, "unrequested" to it.unrequested) })
            }
            val holder = maintainers.values.firstOrNull { it.profile.segmentId == section } ?: me
            mapOf("maintainerId" to me.id, "segmentId" to section.toInt(), "name" to me.profile.name,
                "surname" to me.profile.surname,
                "district" to seed.streets.firstOrNull { it.name.equals(holder.profile.address?.street, true) }?.district,
                "dailyWorklogs" to days, "finishedCount" to done.count { it.state == "FINISHED" },
                "refusedCount" to done.count { it.state == "REFUSED" }, "unfinishedCount" to done.count { it.state == "UNFINISHED" },
                "totalFee" to days.sumOf { it["bonus"] as Double })
        }
    }

    // ---- Grit ----

    private fun placeOrder(me: Maintainer, body: JsonObject): Order {
        if (me.profile.segmentId == null) throw Refusal(409, "error.userWithoutSegment")
        val quantity = body["quantity"]?.asInt ?: 0
        if (quantity !in 1..3) throw Refusal(400, "error.validation.Pattern", "quantity")
        val street = body["street"]?.asString
        if (street.isNullOrBlank()) throw Refusal(400, "error.validation.Pattern", "street")
        return Order(nextId++, me, quantity, street, body["number"]?.asString.orEmpty(),
            body["districtCode"]?.asString.orEmpty(), isoNow()).also { orders += it }
    }

    // ---- Helpers ----

    private fun jsonOf(body: ByteArray): JsonObject =
        if (body.isEmpty()) JsonObject() else JsonParser.parseString(String(body)).asJsonObject

    private fun json(value: Any?, status: Int = 200) = Reply(status, gson.toJson(value).toByteArray())

    private fun jsonOr204(value: Any?) = if (value == null) Reply(204) else json(value)

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        return (0 until maxOf(x.size, y.size)).map { (x.getOrNull(it) ?: 0).compareTo(y.getOrNull(it) ?: 0) }.firstOrNull { it != 0 } ?: 0
    }

    private fun isoOf(time: LocalDateTime) = time.truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    private fun isoNow() = isoOf(LocalDateTime.now(clock))
    private fun stampOf(time: ZonedDateTime) = time.truncatedTo(ChronoUnit.SECONDS).format(STAMP)
    private fun stampNow() = stampOf(ZonedDateTime.now(clock))

    private companion object {
        /** The form the app parses request times in: "2024-01-05T13:07:09.000000+0100". */
        val STAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ")
        const val VERIFIED_CLAIM = "https://zuch.hotovo.com/email_verified"
        const val MAX_WRONG_CODES = 3
        const val REQUEST_VALID_DAYS = 14L
        const val START_WITHIN_HOURS = 3L
        const val FINISH_WITHIN_HOURS = 12L
        const val BONUS_PER_MAINTENANCE = 5.0
    }
}
