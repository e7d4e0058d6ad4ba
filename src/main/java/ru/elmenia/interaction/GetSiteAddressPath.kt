/*
 * Prefixes a site name with the https scheme, without checking the input.
 */
package ru.elmenia.interaction

class GetSiteAddressPath {
    companion object {
        fun getPathOfSite(site: String): String {
            return "https://$site"
        }
    }
}
