package repository

import revive.app.core.data.local.UserDao

/**
 * The user's profile as the database keeps it (binding 34).
 */
class ProfileRepository(private val userDao: UserDao)
