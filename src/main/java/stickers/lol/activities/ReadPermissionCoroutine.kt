/*
 * Private suspend wrapper that calls HomeActivity.loadAlbums for the given activity.
 */
package stickers.lol.activities

private suspend fun readPermissionCoroutine(activity: HomeActivity) {
        HomeActivity.loadAlbums(activity)
    }
