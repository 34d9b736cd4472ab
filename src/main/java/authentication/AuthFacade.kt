package authentication

import account.UserRepository
import app.instanceid.InstanceIdProvider
import authgrpc.GrpcAuthStub
import com.google.firebase.auth.FirebaseAuth

/**
 * The backend's auth calls (binding 20): [authStub] over the main channel, with the user record,
 * the install id and Firebase Auth.
 */
class AuthFacade(
    private val userRepository: UserRepository,
    private val authStub: GrpcAuthStub,
    private val instanceIdProvider: InstanceIdProvider,
    private val firebaseAuth: FirebaseAuth
)
