package unnamed

/**
 * PaywallGate
 *
 * Проверяет состояние paywall в кэше и загружает недостающие данные.
 */
class PaywallGate(
    val store: PurchasesApi
) {

    suspend fun checkPaywall(paywallId: String) {
        val repo = store as PurchasesRepository
        // Порядковые номера LoadStatus: 0 и 3 — грузим paywall, 2 и 6 — грузим продукты
        when ((repo.cache.loadStatuses[paywallId] ?: LoadStatus.CLEAR).ordinal) {
            // A missing status counts as CLEAR; ordinals not listed here leave the paywall
            // untouched.
            0, 3 -> {
                repo.loadPaywall(paywallId)
                // После загрузки paywall грузим продукты, если статус стал LOADED_PAYWALL
                if ((repo.cache.loadStatuses[paywallId] ?: LoadStatus.CLEAR) == LoadStatus.LOADED_PAYWALL) {
                    repo.loadPaywallProducts(paywallId)
                }
            }
            2, 6 -> repo.loadPaywallProducts(paywallId)
        }
    }
}
